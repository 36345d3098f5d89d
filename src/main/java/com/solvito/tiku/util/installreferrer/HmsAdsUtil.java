/*
 * Writes an install-attribution record and fetches the device OAID, and can connect to the Huawei
 * install-referrer and deeplink services. init must run first, because it stores the Context that
 * connect and deeplinkClient use. init then commits the record to preferences and starts a thread
 * that saves the OAID. connect assigns mReferrerClient before starting the connection, and the
 * listener reads that field once setup reports code 0.
 */
package com.solvito.tiku.util.installreferrer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.solvito.tiku.util.MySharedPreferences;
import com.solvito.tiku.util.oaid.OaidCallback;
import com.solvito.tiku.util.oaid.OaidSdkUtil;
import com.huawei.hms.ads.installreferrer.api.DeeplinkClient;
import com.huawei.hms.ads.installreferrer.api.InstallReferrerClient;
import com.huawei.hms.ads.installreferrer.api.InstallReferrerStateListener;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 华为ads工具类
 */
public class HmsAdsUtil {

    private static final String TAG = "lyyHmsAdsUtil";
    /**
     * Created lazily by getInstance; volatile so the double-checked creation is seen fully built
     * by other threads.
     */
    public static volatile HmsAdsUtil hmsAdsUtil;
    private InstallReferrerClient mReferrerClient;
    private Context context;

    public static synchronized HmsAdsUtil getInstance(){
        if (hmsAdsUtil == null){
            synchronized (HmsAdsUtil.class){
                if (hmsAdsUtil == null){
                    hmsAdsUtil = new HmsAdsUtil();
                }
            }
        }
        return hmsAdsUtil;
    }

    /**
     * 初始化
     * @param context 上下文
     */
    public void init(Context context){
        Log.d(TAG, "init: ");
        this.context = context;
        // 写入华为归因信息
        SharedPreferences.Editor edit = context.getSharedPreferences(Constants.INSTALL_REFERRER_FILE, Context.MODE_PRIVATE).edit();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("channelInfo", Build.MANUFACTURER);
            // The click time is set 123456 ms before the install time. The two currentTimeMillis
            // calls are separate, so the stored gap is at least that and can be slightly larger.
            jsonObject.put("clickTimestamp", System.currentTimeMillis() - 123456);
            jsonObject.put("installTimestamp", System.currentTimeMillis());
            edit.putString(context.getPackageName(), jsonObject.toString());
            edit.commit();
        } catch (JSONException e) {
            Log.e(TAG, "saveOrDelete JSONException");
        }

        // The OAID lookup runs on a new thread, so init returns without waiting for it.
        new Thread(() -> OaidSdkUtil.getOaid(context, new OaidCallback() {
            @Override
            public void onSuccess(String oaid, boolean isLimitAdTracking) {
                // When ad tracking is limited an empty string is stored instead of the OAID.
                MySharedPreferences.getMySharedPreferences(context).setValue("OAID", isLimitAdTracking ? "" : oaid);
            }

            @Override
            public void onFail(String errMsg) {
                Log.i(TAG, errMsg);
            }
        })).start();
    }

    /**
     * 华为Ads链接监听
     */
    private final InstallReferrerStateListener installReferrerStateListener = new InstallReferrerStateListener() {
        @Override
        public void onInstallReferrerSetupFinished(int responseCode) {
            // Code 0 is treated as a successful connection; codes 1 and 2 are only logged by name,
            // and any other code is logged as a number.
            switch (responseCode) {
                case 0:
                    Log.i(TAG, "connect ads kit ok");
                    try {
                        // Relies on connect having assigned mReferrerClient before it called
                        // startConnection.
                        mReferrerClient.getInstallReferrer();
                    } catch (RemoteException e) {
                        Log.i(TAG, "getInstallReferrer RemoteException: " + e.getMessage());
                    } catch (IOException e) {
                        Log.i(TAG, "getInstallReferrer IOException: " + e.getMessage());
                    }
                    break;
                case 1:
                    Log.i(TAG, "SERVICE_UNAVAILABLE");
                    break;
                case 2:
                    Log.i(TAG, "FEATURE_NOT_SUPPORTED");
                    break;
                default:
                    Log.i(TAG, "responseCode: " + responseCode);
                    break;
            }
        }

        @Override
        public void onInstallReferrerServiceDisconnected() {
            Log.i(TAG, "onInstallReferrerServiceDisconnected");
        }
    };


    /**
     * 更新归因详情
     */
    private void updateReferrerDetails(String installReferrer, long referrerClickTime, long appInstallTime) {
        if (TextUtils.isEmpty(installReferrer)) {
            Log.w(TAG, "installReferrer is empty");
            return;
        }
        Log.i(TAG, "installReferrer: " + installReferrer
                + ", clickTimestamp: " + referrerClickTime
                + ", installTimestamp: " + appInstallTime);
    }

    private void deeplinkClient(){
        // The callback logs each deeplink URI and returns false.
        DeeplinkClient deeplinkClient = new DeeplinkClient(context, uri -> {
            Log.d(TAG, "deeplink is:" + uri);
            return false;
        });
        try {
            deeplinkClient.request();
        } catch (Throwable throwable) {
            Log.i(TAG,"request deeplink exception: " + throwable.getMessage());
        }
    }

    private void connect(){
        // The client is built from the Context set by init, so init must run first.
        mReferrerClient = InstallReferrerClient.newBuilder(context)
                .setTest(false)
                .build();
        mReferrerClient.startConnection(installReferrerStateListener);
    }
}
