/*
 * Posts a block to the main looper's queue. The block runs later on the main thread, even when the
 * caller is already on it.
 */
package com.solvito.newer.tiku.util;

import android.os.Handler;
import android.os.Looper;

public class CommonUtils {

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	/** Runs the block on the main thread. */
	public static void switchUIThread(Runnable block) {
		mainHandler.post(block);
	}
}
