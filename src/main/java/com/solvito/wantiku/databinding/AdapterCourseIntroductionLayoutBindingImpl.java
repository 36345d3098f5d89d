/*
 * Wraps the root view of one layout in a data binding, passing the component and root to
 * ViewDataBinding with nothing else.
 */
package com.solvito.wantiku.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AdapterCourseIntroductionLayoutBindingImpl extends ViewDataBinding {

  public AdapterCourseIntroductionLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root);
  }
}
