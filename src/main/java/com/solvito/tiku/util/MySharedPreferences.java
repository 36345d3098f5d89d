/*
 * Wraps one private SharedPreferences file, named by FILE_NAME, for string settings. Each
 * getMySharedPreferences call builds a new wrapper. All wrappers read and write the same
 * underlying preferences for that file name. Callers therefore see one shared store, whichever
 * wrapper they hold.
 */
package com.solvito.tiku.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own key-value settings.
 */
public class MySharedPreferences {

	private static final String FILE_NAME = "MySharedPreferences";
	private final SharedPreferences preferences;

	private MySharedPreferences(Context context) {
		preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static MySharedPreferences getMySharedPreferences(Context context) {
		return new MySharedPreferences(context);
	}

	public void setValue(String key, String value) {
		// apply updates memory at once and writes to disk in the background. A later read sees the
		// value right away, but a failed disk write is not reported here.
		preferences.edit().putString(key, value).apply();
	}
}
