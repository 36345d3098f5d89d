/*
 * Stand-in for the vendor's ads deeplink client, which is not served here (README, stubs/).
 * This machine has no ads service, so a request finds no deeplink and tells the listener nothing.
 */
package com.huawei.hms.ads.installreferrer.api;

import android.content.Context;

public class DeeplinkClient {

	public interface DeeplinkListener {
		boolean onDeeplink(String uri);
	}

	public DeeplinkClient(Context context, DeeplinkListener listener) {
	}

	public void request() {
	}
}
