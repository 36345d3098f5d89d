/*
 * Names the SharedPreferences file that holds the install-referrer record, plus two Huawei service
 * package names and a service action string.
 */
package com.solvito.tiku.util.installreferrer;

public interface Constants {
    /**
     * The SharedPreferences file that HmsAdsUtil.init writes.
     */
    String INSTALL_REFERRER_FILE = "install_referrer";

    /**
     * 华为ads包名
     */
    String SERVICE_PACKAGE_NAME = "com.huawei.hwid";

    /**
     * 华为test包名
     */
    String TEST_SERVICE_PACKAGE_NAME = "com.huawei.pps.hms.test";

    /**
     * 华为Action
     */
    String SERVICE_ACTION = "com.huawei.android.hms.CHANNEL_SERVICE";

}
