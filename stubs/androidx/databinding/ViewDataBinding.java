/*
 * Stand-in for the data-binding runtime, which is not served here (README, stubs/): the base of
 * every binding, made for a layout's root view.
 */
package androidx.databinding;

import android.view.View;

public abstract class ViewDataBinding {

	/**
	 * This constructor keeps neither the component nor the root, unlike the library's, which
	 * stores the root view for getRoot().
	 */
	protected ViewDataBinding(DataBindingComponent bindingComponent, View root) {
	}
}
