/*
 * Gives ViewDataBinding the component and root view for one layout. It declares no variables or
 * views of its own.
 */
package com.solvito.wantiku.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AdapterCourseLearningLayoutBindingImpl extends ViewDataBinding {

  public AdapterCourseLearningLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
