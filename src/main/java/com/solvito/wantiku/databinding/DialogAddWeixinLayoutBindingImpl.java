/*
 * Wraps one layout's root view in a data binding. It passes the component and root directly to
 * ViewDataBinding.
 */
package com.solvito.wantiku.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DialogAddWeixinLayoutBindingImpl extends ViewDataBinding {

  public DialogAddWeixinLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
