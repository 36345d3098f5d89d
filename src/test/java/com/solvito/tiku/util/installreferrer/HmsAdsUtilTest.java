/*
 * Checks what the app's start leaves behind for the install referrer and the advertising id, then
 * runs the id lookup again. The referrer JSON saved under the package name must carry the
 * manufacturer as its channel and an install minus click gap in [123456, 133456). With no
 * ANDROID_ID set, the start's lookup logs a failure. After an id is set, init runs with
 * limit_ad_tracking 0 and then 1, and the stored OAID must be the id and then empty.
 */
package com.solvito.tiku.util.installreferrer;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HmsAdsUtilTest {

	@Test
	public void startRecordsReferrerAndOaid() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// An empty JSON object is the default, so a missing entry fails on getString rather than
		// on parsing.
		JSONObject r = new JSONObject(app.getSharedPreferences("install_referrer", 0).getString(app.getPackageName(), "{}"));
		assertEquals(Build.MANUFACTURER, r.getString("channelInfo"));
		long gap = r.getLong("installTimestamp") - r.getLong("clickTimestamp");
		assertTrue(gap >= 123456 && gap < 133456);
		// the device has no id at start: the start's lookup logs its failure
		for (int i = 0; i < 100 && !failed(); i++) Thread.sleep(50);
		assertTrue(failed());
		ContentResolver cr = app.getContentResolver();
		Settings.Secure.putString(cr, Settings.Secure.ANDROID_ID, "oaid-1");
		SharedPreferences p = app.getSharedPreferences("MySharedPreferences", 0);
		String[] want = {"oaid-1", ""};
		for (int k = 0; k < 2; k++) {
			Settings.Secure.putInt(cr, "limit_ad_tracking", k);
			HmsAdsUtil.getInstance().init(app);
			// The lookup completes asynchronously, so this polls up to about 5 s for the
			// preference to hold the expected value.
			for (int i = 0; i < 100 && !want[k].equals(p.getString("OAID", null)); i++) Thread.sleep(50);
			assertEquals(want[k], p.getString("OAID", null));
		}
	}

	private static boolean failed() {
		// Searches everything logged under the util's tag.
		return ShadowLog.getLogsForTag("lyyHmsAdsUtil").toString().contains("getOaid failed");
	}
}
