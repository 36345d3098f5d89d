package com.solvito.tiku.util.installreferrer;

public interface InstallReferrerCallback {

    /**
     * 回调
     * @param referrer 归因
     * @param clickTime 点击时间戳(单位：ms)
     * @param installTime 安装时间戳（单位：ms）
     */
    void onSuccess(String referrer, long clickTime, long installTime);

    /**
     * Failure counterpart of onSuccess. It receives only a message, with no timestamps.
     */
    void onFail(String errMsg);
}
