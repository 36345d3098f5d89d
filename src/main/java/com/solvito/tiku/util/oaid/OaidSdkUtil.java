/*
 * Fetches the advertising id through HMS AdvertisingIdClient and reports it through the callback
 * on the calling thread. Any exception is caught, including one thrown from inside onSuccess, and
 * reported as onFail with the exception's message.
 */
package com.solvito.tiku.util.oaid;

import android.content.Context;

import com.huawei.hms.ads.identifier.AdvertisingIdClient;

/**
 * Asks the device's advertising-id service for the OAID. It blocks: call it off the main thread.
 */
public class OaidSdkUtil {

	public static void getOaid(Context context, OaidCallback callback) {
		try {
			AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
			callback.onSuccess(info.getId(), info.isLimitAdTrackingEnabled());
		} catch (Exception e) {
			callback.onFail("getOaid failed: " + e.getMessage());
		}
	}
}
