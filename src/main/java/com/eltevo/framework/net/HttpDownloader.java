/*
 * Downloads one HTTP file in parallel ranges and hands every received buffer to a
 * DownloaderCallback together with its file offset. download first probes with a bytes=0-0 request
 * to learn the size and last-modified time, then creates or checks the HttpDownloadFileInfo, asks
 * onStart, and splits the file among threadCount RangeDownloadThreads. Each thread records what it
 * wrote through addRange. When a thread ends, the shared result callback, locked on this
 * downloader, counts failures, gives the next gap to a new thread and reports success once the
 * ranges cover the file. The failed flag stops all readers after too many failures in a row.
 */
package com.eltevo.framework.net;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashSet;

public class HttpDownloader {
	private URL url;
	private int threadCount = 1;
	private int failCount = 0;
	/**
	 * Number of failures in a row allowed before the download is abandoned. Any success resets
	 * failCount, so with 10 the eleventh consecutive failure ends the download.
	 */
	private int maxFailCount = 10;
	private volatile boolean failed = false;
	private static final int MIN_DOWNLOAD_SIZE = 1 * 1024 * 1024;
	private HttpDownloadFileInfo httpDownloadFileInfo;
	/**
	 * The threads still running, guarded by this downloader's monitor.
	 */
	private HashSet<HttpDownloader.RangeDownloadThread> rangeDownloadThreads;
	private DownloaderCallback downloaderCallback;
	private static final int BUFFER_SIZE = 1024 * 4;

	/**
	 * onStart runs on the thread that called download. downFile and onResult can arrive from
	 * several worker threads at once. fileOffset is where buffer[off] goes in the file.
	 */
	public static interface DownloaderCallback {
		// 不新建线程执行
		boolean onStart(HttpDownloader downloader, boolean isContinue);

		void downFile(HttpDownloader downloader, byte[] buffer, int off,
				int len, long fileOffset);

		void onResult(HttpDownloader downloader, boolean isSuccess);
	}

	/**
	 * Prefers the URL given to download and falls back to the one stored in resumed info.
	 */
	public String getUrl() {
		return url != null ? url.toString()
				: (httpDownloadFileInfo != null ? httpDownloadFileInfo.getUrl()
						: null);
	}

	public int getThreadCount() {
		return threadCount;
	}

	public void setThreadCount(int threadCount) {
		this.threadCount = threadCount;
	}

	public int getMaxFailCount() {
		return maxFailCount;
	}

	public void setMaxFailCount(int maxFailCount) {
		this.maxFailCount = maxFailCount;
	}

	/**
	 * Resumes from saved info. Call this before download(DownloaderCallback) so the saved URL,
	 * size and ranges are reused.
	 */
	public void loadLastDownloadFileInfo(
			HttpDownloadFileInfo httpDownloadFileInfo) {
		this.httpDownloadFileInfo = httpDownloadFileInfo;
	}

	public HttpDownloadFileInfo getDownloadFileInfo() {
		return httpDownloadFileInfo;
	}

	public void download(URL url, DownloaderCallback downloaderCallback)
			throws IOException {
		this.url = url;
		this.downloaderCallback = downloaderCallback;
		internalDownload();
	}

	public void download(DownloaderCallback downloaderCallback)
			throws IOException {
		this.downloaderCallback = downloaderCallback;
		// 继续下载时从已保存的下载信息中取地址
		if (url == null && httpDownloadFileInfo != null) {
			url = new URL(httpDownloadFileInfo.getUrl());
		}
		internalDownload();
	}

	/**
	 * The probe must get a 206 reply with a Content-Range header; any other reply ends with
	 * onResult(false). Resumed info whose size or last-modified time differs from the server's
	 * also ends with onResult(false). If onStart returns false, the attempt ends without any
	 * result call.
	 */
	private void internalDownload() throws IOException {
		HttpRangeDownloader rangeDownloader = HttpRangeDownloader
				.openHttpDownloader(url);
		if (rangeDownloader.download(0, 0)) {
			// Only the header values are needed, so the probe's stream is closed at once.
			rangeDownloader.getResponseStream().close();
			boolean isNew = httpDownloadFileInfo == null;
			if (isNew) {
				// Range support is taken as given, because the probe only succeeds on a 206 reply.
				httpDownloadFileInfo = new HttpDownloadFileInfo(
						url.toString(), rangeDownloader.getFileSize(),
						rangeDownloader.getLastModified(), true);
			} else {
				if (!checkDownloadFileInfo(rangeDownloader)) {
					if (downloaderCallback != null) {
						downloaderCallback.onResult(this, false);
					}
					return;
				}
			}
			if (downloaderCallback != null) {
				if (downloaderCallback.onStart(this, !isNew)) {
					beginDownload();
				}
			} else {
				beginDownload();
			}
		} else {
			if (downloaderCallback != null) {
				downloaderCallback.onResult(this, false);
			}
		}
	}

	private boolean checkDownloadFileInfo(HttpRangeDownloader rangeDownloader) {
		return httpDownloadFileInfo.getLastModified() == rangeDownloader
				.getLastModified()
				&& httpDownloadFileInfo.getFileSize() == rangeDownloader
						.getFileSize();
	}

	/**
	 * Splits the file evenly, adding one byte to each share; e.g. 10 bytes over 3 threads gives
	 * [0-3], [4-7] and [8-9]. A resumed download uses the same split, and a thread whose first
	 * buffer ends inside an already recorded range stops there, because addRange returns false.
	 */
	private void beginDownload() {
		failed = false;
		if (httpDownloadFileInfo.isSupportRange()) {
			rangeDownloadThreads = new HashSet<HttpDownloader.RangeDownloadThread>();
			for (int i = 0; i < threadCount; i++) {
				long threadSize = httpDownloadFileInfo.getFileSize()
						/ threadCount + 1;
				long beginPos = i * threadSize;
				long endPos = beginPos + threadSize - 1;
				if (endPos >= httpDownloadFileInfo.getFileSize()) {
					endPos = httpDownloadFileInfo.getFileSize() - 1;
				}
				RangeDownloadThread thread = new RangeDownloadThread(beginPos,
						endPos);
				thread.setResultCallback(rangeDownloadResultCallback);
				synchronized (HttpDownloader.this) {
					rangeDownloadThreads.add(thread);
				}
				thread.start();
			}
		}
	}

	private interface RangeDownloadResultCallback {
		void onResult(RangeDownloadThread owner, boolean isSuccess);
	}

	/**
	 * Called from each finishing thread. The lock puts it in sequence with beginDownload and with
	 * the other finishing threads.
	 */
	private RangeDownloadResultCallback rangeDownloadResultCallback = new RangeDownloadResultCallback() {

		@Override
		public void onResult(RangeDownloadThread owner, boolean isSuccess) {
			synchronized (HttpDownloader.this) {
				onRangeResult(owner, isSuccess);
			}
		}

		private void onRangeResult(RangeDownloadThread owner, boolean isSuccess) {
			// Removed first, so the idle check below counts only the threads still running.
			rangeDownloadThreads.remove(owner);
			// Once the download has been declared failed, later results are dropped.
			if (failed) {
				return;
			}
			if (isSuccess) {
				failCount = 0;
			} else {
				failCount++;
			}
			if (failCount > maxFailCount) {
				failed = true;
				if (downloaderCallback != null) {
					downloaderCallback.onResult(HttpDownloader.this, false);
				}
			} else {
				// Gaps under MIN_DOWNLOAD_SIZE are left to threads still running.
				HttpDownloadFileInfo.FileRange fileRange = httpDownloadFileInfo
						.allocationFileRange(MIN_DOWNLOAD_SIZE);
				// With no thread left to fill it, a smaller gap is downloaded whole from its start.
				boolean idle = rangeDownloadThreads.isEmpty();
				if (fileRange == null && idle) {
					fileRange = httpDownloadFileInfo.allocationFileRange(1);
				}
				if (fileRange == null) {
					// No gap was found. Success is reported only when a single range covers the
					// whole file.
					if (httpDownloadFileInfo.isSuccess()
							&& downloaderCallback != null) {
						downloaderCallback.onResult(HttpDownloader.this, true);
					}
				} else {
					// While threads run, starts at the gap's midpoint. A thread still writing into the front half
					// meets this range and stops there through addRange. E.g. gap [0-2097151]
					// gives a thread for [1048575-2097151].
					RangeDownloadThread thread = new RangeDownloadThread(
							idle ? fileRange.beginPos : (fileRange.beginPos + fileRange.endPos) / 2,
							fileRange.endPos);
					thread.setResultCallback(rangeDownloadResultCallback);
					rangeDownloadThreads.add(thread);
					thread.start();
				}
			}
		}
	};

	/**
	 * Fetches one range on its own connection and passes on buffers until the stream ends, the
	 * download fails, or it reaches data already recorded. run turns any exception into a failed
	 * result and reports through resultCallback when one is set.
	 */
	private class RangeDownloadThread extends Thread {
		private static final int NO_RESULT = 0;
		private static final int RESULT_FAIL = 1;
		private static final int RESULT_SUCCESS = 2;
		private RangeDownloadResultCallback resultCallback;
		private long beginPos;
		/**
		 * File offset of the next byte read, advanced after each buffer is passed on.
		 */
		private long downloadPos;
		private long endPos;
		private int result = NO_RESULT;

		public RangeDownloadThread(long beginPos, long endPos) {
			super();
			this.beginPos = beginPos;
			this.downloadPos = beginPos;
			this.endPos = endPos;
		}

		public void setResultCallback(RangeDownloadResultCallback resultCallback) {
			this.resultCallback = resultCallback;
		}

		public void destroy() {

		}

		@Override
		public void run() {
			try {
				downloadRun();
				result = RESULT_SUCCESS;
			} catch (Exception e) {
				result = RESULT_FAIL;
			}
			if (resultCallback != null) {
				resultCallback.onResult(this, result == RESULT_SUCCESS);
			}
		}

		private void downloadRun() throws Exception {
			HttpRangeDownloader rangeDownloader = HttpRangeDownloader
					.openHttpDownloader(url);
			// A refused range, or one of another file, fails this thread, so maxFailCount applies.
			if (!rangeDownloader.download(beginPos, endPos)
					|| !checkDownloadFileInfo(rangeDownloader)) {
				throw new IOException("range " + beginPos + "-" + endPos + " failed");
			} else {
				InputStream inputStream = rangeDownloader.getResponseStream();
				byte[] buffer = new byte[BUFFER_SIZE];
				try {
					// Checked before every read, so a failure of the whole download stops this
					// thread after its current buffer.
					while (!failed) {
						int count = inputStream.read(buffer, 0, BUFFER_SIZE);
						if (count > 0) {
							// The buffer is handed on before addRange is called, so a buffer that
							// overlaps a recorded range is still delivered before the thread
							// stops.
							if (downloaderCallback != null)
								downloaderCallback.downFile(
										HttpDownloader.this, buffer, 0, count,
										downloadPos);
							downloadPos += count;
							// 与已下载区间重叠时停止本线程
							if (!httpDownloadFileInfo.addRange(downloadPos
									- count, downloadPos - 1)) {
								break;
							}
						} else
							break;
					}
				} finally {
					// Closed even when a callback or addRange throws.
					inputStream.close();
				}
			}
		}

	}
}
