/*
 * Stand-in for the recording SDK's download item (README, stubs/).
 */
package com.gensee.download;

public class VodDownLoadEntity {
	private final String downLoadId;
	private final String vodSubject;
	volatile int nStatus = VodDownLoadStatus.WAIT.getStatus();
	volatile int nPercent;
	volatile long nLength;

	VodDownLoadEntity(String downLoadId, String vodSubject) {
		this.downLoadId = downLoadId;
		this.vodSubject = vodSubject;
	}

	public String getDownLoadId() {
		return downLoadId;
	}

	public String getVodSubject() {
		return vodSubject;
	}

	public String getNickName() {
		return vodSubject;
	}

	public int getnStatus() {
		return nStatus;
	}

	public int getnPercent() {
		return nPercent;
	}

	public long getnLength() {
		return nLength;
	}
}
