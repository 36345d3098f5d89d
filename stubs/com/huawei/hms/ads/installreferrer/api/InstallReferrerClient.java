/*
 * Stand-in for the vendor's ads install-referrer SDK, which is not served here (README, stubs/).
 * This machine has no ads service: a connection always finishes with 1 (service unavailable) and
 * the referrer cannot be read.
 */
package com.huawei.hms.ads.installreferrer.api;

import android.content.Context;
import android.os.RemoteException;

import java.io.IOException;

public class InstallReferrerClient {

	private InstallReferrerClient() {
	}

	public static Builder newBuilder(Context context) {
		return new Builder();
	}

	public void startConnection(InstallReferrerStateListener listener) {
		listener.onInstallReferrerSetupFinished(1);
	}

	public String getInstallReferrer() throws RemoteException, IOException {
		throw new RemoteException("no ads service");
	}

	public static class Builder {

		/**
		 * The flag is ignored and build() gives the same client either way, unlike the library's
		 * builder, which turns on test mode.
		 */
		public Builder setTest(boolean test) {
			return this;
		}

		public InstallReferrerClient build() {
			return new InstallReferrerClient();
		}
	}
}
