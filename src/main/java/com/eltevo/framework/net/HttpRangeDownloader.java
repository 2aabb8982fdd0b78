/*
 * Sends one GET with a Range header over a new HttpURLConnection and parses the server's 206
 * reply. Each download call opens a new connection, sets Range from the given positions and
 * connects. Only on status 206 does it read Last-Modified and Content-Range into the fields.
 * getResponseStream then reads the body of that same connection.
 */
package com.eltevo.framework.net;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRangeDownloader {
	private URL url;
	private HttpURLConnection conn;
	private long fileSize;
	private long lastModified;
	private long rangeSize;
	private long beginPos;
	private long endPos;
	private static final int DOWNALOAD_CONNECTION_TIMEOUT = 5 * 1000;

	public URL getUrl() {
		return url;
	}

	public long getLastModified() {
		return lastModified;
	}

	public long getFileSize() {
		return fileSize;
	}

	public long getRangeSize() {
		return rangeSize;
	}

	public long getBeginPos() {
		return beginPos;
	}

	public long getEndPos() {
		return endPos;
	}

	/**
	 * Only plain http URLs are accepted; any other protocol, https included, throws
	 * IllegalArgumentException.
	 */
	private HttpRangeDownloader(URL url) {
		this.url = url;
		if (!this.url.getProtocol().equalsIgnoreCase("http")) {
			throw new IllegalArgumentException();
		}
	}

	public boolean download(long beginPos, long endPos) throws IOException {
		return internalDownload(beginPos, endPos);
	}

	/**
	 * Leaves the end open; e.g. 100 gives bytes=100-.
	 */
	public boolean downloadFromBegin(long beginPos) throws IOException {
		return internalDownload(beginPos, null);
	}

	/**
	 * Leaves the start open; e.g. 500 gives bytes=-500.
	 */
	public boolean downloadToEnd(long endPos) throws IOException {
		return internalDownload(null, endPos);
	}

	public InputStream getResponseStream() throws IOException {
		return conn.getInputStream();
	}

	private boolean internalDownload(Long beginPos, Long endPos)
			throws IOException {
		makeConnection();
		setRange(beginPos, endPos);
		return parseResponse();
	}

	/**
	 * Any status other than 206, or any exception while connecting or parsing, such as a missing
	 * Content-Range header, gives false and disconnects.
	 */
	private boolean parseResponse() throws IOException {
		boolean parsed = false;
		try {
			conn.connect();
			if (conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {
				lastModified = conn.getLastModified();
				parseContentRange(conn.getHeaderField("Content-Range"));
				parsed = true;
			}
		} catch (Exception e) {
		}
		if (!parsed) {
			conn.disconnect();
		}
		return parsed;
	}

	/**
	 * Parses the last token after splitting on spaces; e.g. "bytes 0-0/12345" gives beginPos 0,
	 * endPos 0, rangeSize 0 and fileSize 12345.
	 */
	void parseContentRange(String contentRange) throws IOException {
		String[] strs = contentRange.trim().split(" ");
		String rangeInfo = strs[strs.length - 1];
		int i1 = rangeInfo.indexOf('-');
		int i2 = rangeInfo.indexOf('/');
		beginPos = Long.parseLong(rangeInfo.substring(0, i1));
		endPos = Long.parseLong(rangeInfo.substring(i1 + 1, i2));
		rangeSize = endPos - beginPos;
		fileSize = Long.parseLong(rangeInfo.substring(i2 + 1));
	}

	private void setRange(Long beginPos, Long endPos) {
		conn.setRequestProperty("Range", "bytes="
				+ (beginPos == null ? "" : beginPos) + "-"
				+ (endPos == null ? "" : endPos));
	}

	private HttpURLConnection makeConnection() throws IOException {
		conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(DOWNALOAD_CONNECTION_TIMEOUT);
		conn.setRequestMethod("GET");
		return conn;
	}

	public static HttpRangeDownloader openHttpDownloader(URL url) {
		return new HttpRangeDownloader(url);
	}
}
