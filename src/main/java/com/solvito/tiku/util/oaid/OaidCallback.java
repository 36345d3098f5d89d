/*
 * Receives the result of an OAID lookup: onSuccess gets the id and the tracking limit, and onFail
 * gets a text reason.
 */
package com.solvito.tiku.util.oaid;

public interface OaidCallback {

	/**
	 * @param oaid the advertising id
	 * @param isLimitAdTracking whether the user limits ad tracking
	 */
	void onSuccess(String oaid, boolean isLimitAdTracking);

	void onFail(String errMsg);
}
