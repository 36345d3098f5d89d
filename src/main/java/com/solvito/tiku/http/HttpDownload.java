/*
 * Fetches one URL with a GET request and returns the whole body as text. The given url is resolved
 * against ApiConstant.SERVER using standard URL rules. A relative path joins the server's base. A
 * path that starts with a slash keeps only the server's scheme and host. A full URL replaces the
 * server address entirely.
 */
package com.solvito.tiku.http;

import com.solvito.tiku.util.ApiConstant;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One GET request. A relative url is taken on the server address (ApiConstant.SERVER).
 */
public class HttpDownload {

	private final String url;

	public HttpDownload(String url) {
		this.url = url;
	}

	/** The body of the response, as UTF-8 text. */
	public String getContent() throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(new URL(ApiConstant.SERVER), url).openConnection();
		// Each timeout is 10 s, one for opening the connection and one for each read. When a
		// timeout passes, getContent throws an IOException.
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		// The request is sent here. For HTTP status 400 and above, HttpURLConnection throws an
		// IOException instead of returning a body.
		try (InputStream in = connection.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			// Reads in chunks of up to 4096 bytes until read returns -1 at the end of the stream.
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			// The whole body is decoded at once, so a multibyte character split across two reads
			// still decodes correctly.
			return out.toString("UTF-8");
		} finally {
			// Runs after the stream is closed, on success or on failure, and releases the
			// connection.
			connection.disconnect();
		}
	}
}
