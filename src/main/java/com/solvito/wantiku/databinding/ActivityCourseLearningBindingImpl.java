/*
 * Gives ViewDataBinding the component and root view of one layout. It declares no bound variables
 * or views.
 */
package com.solvito.wantiku.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityCourseLearningBindingImpl extends ViewDataBinding {

  public ActivityCourseLearningBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
