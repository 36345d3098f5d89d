/*
 * Binds one layout's root through ViewDataBinding. It passes the component and root along and adds
 * no members.
 */
package com.solvito.wantiku.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AdapterClassroomMaterialsBindingImpl extends ViewDataBinding {

  public AdapterClassroomMaterialsBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
