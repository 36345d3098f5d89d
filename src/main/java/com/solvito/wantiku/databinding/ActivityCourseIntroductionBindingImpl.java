/*
 * Wraps one layout's root view in a data binding. It passes the component and root to
 * ViewDataBinding unchanged.
 */
package com.solvito.wantiku.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityCourseIntroductionBindingImpl extends ViewDataBinding {

  public ActivityCourseIntroductionBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
