/*
 * Stand-in for the vendor's ads install-referrer SDK, which is not served here (README, stubs/).
 */
package com.huawei.hms.ads.installreferrer.api;

public interface InstallReferrerStateListener {

	void onInstallReferrerSetupFinished(int responseCode);

	void onInstallReferrerServiceDisconnected();
}
