/*
 * Starts the process-wide services when the app launches, and keeps the static state that screens
 * read directly. onCreate first publishes the instance, so later steps and any code that calls
 * getInstance can reach it. It then resets the shared request headers and hands the context to
 * HttpCommon. Last, it sets up the image loader that gift pages use and the HMS ads helper.
 */
package com.solvito.newer.tiku;

import android.app.Application;

import com.google.gson.Gson;
import com.network.common_http.util.CommonUtil;
import com.network.common_http.util.HttpCommon;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.solvito.tiku.util.installreferrer.HmsAdsUtil;

import java.util.HashMap;

/**
 * The app's start: keeps the process-wide state the screens share and starts the parts that
 * nothing else starts.
 */
public class ExamApplication extends Application {

	/**
	 * Set only in onCreate, so getInstance returns null until the application has been created.
	 */
	private static ExamApplication instance;

	/** Whether the banner's option is selected (BannerAdView keeps it in step). */
	public static boolean BANNER_AD_VIEW_SELECT = true;
	/** The user's 元宝 balance. */
	public static int YuanbaoNumber = 0;
	/**
	 * Set up in onCreate. TributeFragment calls displayImage on it, so it must not be used before
	 * the application starts.
	 */
	public static ImageLoader imageLoader;

	public static ExamApplication getInstance() {
		return instance;
	}

	/**
	 * Gives the same Gson instance on every call, the one that CommonUtil keeps.
	 */
	public static Gson getGsonInstance() {
		return CommonUtil.INSTANCE.getGsonInstance();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Read by every request as its headers.
		com.example.networkRequest.base.http.ApiConstant.commonHeads = new HashMap<>();
		HttpCommon.INSTANCE.init(this);
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		HmsAdsUtil.getInstance().init(this);
	}
}
