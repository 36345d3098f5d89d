/*
 * Wraps the root view of one layout in a data binding. It passes the component and root to
 * ViewDataBinding, with no members added.
 */
package com.solvito.wantiku.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DialogMemberCenterPosterLayoutBindingImpl extends ViewDataBinding {

  public DialogMemberCenterPosterLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
