/*
 * Stand-in for the recording SDK's logger (README, stubs/).
 */
package com.gensee.utils;

import android.util.Log;

public class GenseeLog {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
