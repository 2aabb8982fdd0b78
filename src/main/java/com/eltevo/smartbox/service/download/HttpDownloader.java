/*
 * Downloads a URL over HTTP with resume support. checkEntry first learns the total length with a
 * one-byte range request. continueDownload then asks for bytes from the current position to the
 * end and hands each chunk to the callback. downloadPos persists between attempts, so when run
 * retries (up to 10 times) each attempt resumes where the last one stopped. getRate turns the
 * position into a percentage of fileLength.
 */
package com.eltevo.smartbox.service.download;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * http下载
 * 
 * 
 */
public class HttpDownloader {
	/**
	 * 下载的接口回调
	 */
	public interface IHttpDownloadCallback {
		/**
		 * 接收到数据
		 * 
		 * @param buffer
		 *            数据缓冲区
		 * @param pos
		 *            数据在缓冲区中的偏移量
		 * @param length
		 *            数据长度
		 */
		public void onReceiver(byte[] buffer, int pos, int length);
	}

	private long fileLength;// 文件的大小
	private URL downloadUrl;// 地址

	/**
	 * Set once the length is known, so later getFileLength or run calls do not probe the server
	 * again.
	 */
	private boolean hasCheck = false;

	public HttpDownloader(URL downloadUrl) {
		this.downloadUrl = downloadUrl;
		Log.i("xulitest", downloadUrl.toString());
	}

	private long downloadPos;

	public int getRate() {

		// Gives a whole percent rounded down: 150000 of 600000 bytes gives 25. Multiplying before
		// dividing keeps that precision.
		return (int) (downloadPos * 100 / this.fileLength);
	}

	private IHttpDownloadCallback callback;

	public void setCallback(IHttpDownloadCallback callback) {
		this.callback = callback;
	}

	public long getFileLength() throws NumberFormatException, IOException {
		checkEntry();
		return this.fileLength;
	}

	// 取得文件大小
	private void checkEntry() throws NumberFormatException, IOException {
		if (!hasCheck) {
			// Makes up to three probes. IOExceptions from the first two are swallowed, and the
			// third one is rethrown. A NumberFormatException from a malformed header is not caught
			// and ends the check at once.
			for (int i = 0; i < 3; i++) {
				HttpURLConnection http = null;
				try {
					http = (HttpURLConnection) downloadUrl
							.openConnection();
					http.setConnectTimeout(5 * 1000);
					http.setRequestMethod("GET");
					http.setRequestProperty("Range", "bytes=0-0");

					if (http.getResponseCode() >= 200
							&& http.getResponseCode() < 300) {
						// 如果支持断点传送，会返回206
						String range = http.getHeaderField("Content-Range");
						// For a range reply such as "Content-Range: bytes 0-0/52340", the part
						// after "/" gives 52340. Without that header, Content-Length is used.
						this.fileLength = range != null ? Long.parseLong(range
								.split("/")[1]) : Long.parseLong(http
								.getHeaderField("Content-Length"));
						this.hasCheck = true;
						return;
					} else {
						throw new IOException("response code is "
								+ http.getResponseCode());
					}
				} catch (IOException e) {
					if (i == 2)
						throw e;
				} finally {
					if (http != null)
						http.disconnect();
				}
			}
		}
	}

	// 下载文件
	public void run() throws IOException {
		checkEntry();
		for (int i = 0; i < 10; i++) {
			try {
				continueDownload();
				break;
			} catch (IOException e) {
				Log.w("SmartBoxService", "download fail", e);
				if (i == 9)
					throw e;
			}
		}
	}

	// 继续下载
	private void continueDownload() throws IOException {
		HttpURLConnection http = (HttpURLConnection) this.downloadUrl
				.openConnection();
		http.setConnectTimeout(5 * 1000);
		http.setReadTimeout(30 * 1000);
		http.setRequestMethod("GET");
		// Requests from the current position to the last byte; after 4096 of 52340 bytes the
		// header is "bytes=4096-52339".
		http.setRequestProperty("Range", "bytes=" + this.downloadPos + "-"
				+ String.valueOf(fileLength - 1));
		
		try {
			//如果支持断点传送。有可能会返回206
			if (http.getResponseCode() >= 200
					&& http.getResponseCode() < 300) {
				InputStream is = http.getInputStream();
				try {
					byte[] tempBuffer = new byte[1024 * 4];
					int readCout;
					while ((readCout = is.read(tempBuffer)) > 0) {
						if (this.callback != null) {					
							this.callback.onReceiver(tempBuffer, 0, readCout);
						}
						this.downloadPos += readCout;
						// 判断要不要继续下载
						if (this.downloadPos == this.fileLength)
							break;
					}
				} finally {
					is.close();
				}
				// A stream that ends early counts as a failure, so run retries from the position
				// reached.
				if (this.downloadPos < this.fileLength)
					throw new IOException("stream ended at "
							+ this.downloadPos);
			} else {
				throw new IOException("response code is "
						+ http.getResponseCode());
			}
		} finally {
			http.disconnect();
		}

	}
}
