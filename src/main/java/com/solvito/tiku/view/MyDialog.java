/*
 * A Dialog built with a given theme resource. It adds nothing to the platform class.
 */
package com.solvito.tiku.view;

import android.app.Dialog;
import android.content.Context;

public class MyDialog extends Dialog {

	public MyDialog(Context context, int themeResId) {
		super(context, themeResId);
	}
}
