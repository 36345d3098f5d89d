/*
 * Stand-in for the recording SDK's download states (README, stubs/).
 */
package com.gensee.download;

public enum VodDownLoadStatus {
	BEGIN(1), START(2), FINISH(3), STOP(4), FAILED(5), WAIT(6), DENY(7);

	private final int status;

	VodDownLoadStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
}
