/*
 * A serializable record of one download's state, so a list of them can be sent as an extra in an
 * Intent or broadcast.
 */
package com.solvito.tiku.live.vod;

import java.io.Serializable;

/**
 * One download, as LiveDownloadService broadcasts its list.
 */
public class VodDownEntity implements Serializable {
	public String getDownloadId;
	public String getVodSubject;
	public int getnStatus;
	public int getnPercent;
	public long getnLength;
}
