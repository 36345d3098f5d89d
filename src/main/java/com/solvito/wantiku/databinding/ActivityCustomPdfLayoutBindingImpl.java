/*
 * Wraps the root view of one layout in a data binding, handing the component and root to
 * ViewDataBinding unchanged.
 */
package com.solvito.wantiku.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityCustomPdfLayoutBindingImpl extends ViewDataBinding {

  public ActivityCustomPdfLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
