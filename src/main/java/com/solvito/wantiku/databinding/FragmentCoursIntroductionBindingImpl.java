/*
 * Binds the root view of one layout through ViewDataBinding. It passes the component and root
 * along and adds nothing.
 */
package com.solvito.wantiku.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentCoursIntroductionBindingImpl extends ViewDataBinding {

  public FragmentCoursIntroductionBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
