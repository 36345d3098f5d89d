package com.solvito.tiku.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Provides small shared helpers: a background executor, a shared image display setting, a network
 * check and dp-to-pixel conversion.
 */
public class Utils {

	/**
	 * A cached pool starts a new thread only when no idle one is free. Threads idle for 60 s end,
	 * so a quiet app holds none.
	 */
	private static final ExecutorService executor = Executors.newCachedThreadPool();

	/**
	 * Images shown with these options are cached in memory and on disk, so showing one again
	 * avoids a download.
	 */
	public static final DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.build();

	/** Runs the task off the main thread. */
	public static void executeTask(Runnable task) {
		executor.execute(task);
	}

	public static boolean isNetConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// This is null when no network is active, and that case reports false.
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 before truncation rounds positive values to the nearest pixel. For example,
		// 10 dp at density 1.75 gives 17.5+0.5 = 18.0, so 18 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
