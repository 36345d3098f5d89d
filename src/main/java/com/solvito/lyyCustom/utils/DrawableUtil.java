/*
 * Reads a dimension resource as whole pixels for the current screen density, so layout code gets a
 * size it can use directly.
 */
package com.solvito.lyyCustom.utils;

import android.content.Context;

public class DrawableUtil {

	/** A dimension resource in pixels. */
	public static int getDimens(Context context, int id) {
		return context.getResources().getDimensionPixelSize(id);
	}
}
