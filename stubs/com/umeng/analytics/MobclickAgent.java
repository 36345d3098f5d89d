/*
 * Stand-in for the analytics SDK, which is not served here (README, stubs/): an event is only
 * written to the log.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

	public static void onEvent(Context context, String eventId) {
		Log.d("MobclickAgent", "onEvent: " + eventId);
	}
}
