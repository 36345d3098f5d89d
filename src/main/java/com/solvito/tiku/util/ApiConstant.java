/*
 * Builds the tiku endpoints by appending each path directly to SERVER, with no separator. A joined
 * URL is well formed only when SERVER ends with a slash.
 */
package com.solvito.tiku.util;

public class ApiConstant {

	/** The server address: the setting wantiku.server (README). */
	public static final String SERVER = com.example.networkRequest.base.http.ApiConstant.base_url;

	public static final String APP_API_THREECOURSE_GETLIST = SERVER + "api/ThreeCourse/GetList";

	public static final String APP_THREECOURSEENTRANCE_GETTHREECOURSEENTRANCEBYID = SERVER + "api/ThreeCourseEntrance/GetThreeCourseEntranceById";
}
