/*
 * Wraps one layout's root view in a data binding, passing the component and root to
 * ViewDataBinding unchanged.
 */
package com.solvito.wantiku.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DialogWebLayoutBindingImpl extends ViewDataBinding {

  public DialogWebLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
