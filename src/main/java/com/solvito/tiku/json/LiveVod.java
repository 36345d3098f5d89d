/*
 * All fields start as empty strings, so a lookup that finds no row gives a bean with three empty
 * values instead of null.
 */
package com.solvito.tiku.json;

/**
 * A recording's row in the download table.
 */
public class LiveVod {
	public String vodId = "";
	/** The download status (VodDownLoadStatus), as text. */
	public String status = "";
	public String localPath = "";
}
