/*
 * Binds the root view of one layout through ViewDataBinding, passing the component and root along
 * and adding nothing.
 */
package com.solvito.wantiku.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DialogGrabCouponLayoutBindingImpl extends ViewDataBinding {

  public DialogGrabCouponLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
