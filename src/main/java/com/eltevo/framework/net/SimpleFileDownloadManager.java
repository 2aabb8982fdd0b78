/*
 * Queues download URLs and fetches them one at a time with HttpDownloader into files under
 * savePath, each named after the last path segment of its URL. start launches a thread that calls
 * startNext on the oldest entry. When that download reports through onResult, the entry is
 * removed, the file is closed, and continueQueue starts the next one on the same thread, so
 * downloads chain until the queue is empty or stop clears isEnable. isWait marks an enabled but
 * empty queue, so addDownloadFile restarts the chain itself. syncObject guards the queue state.
 */
package com.eltevo.framework.net;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SimpleFileDownloadManager {
	private File file;
	private String savePath;
	/**
	 * Kept in insertion order so the oldest URL is downloaded first. A null value means there is
	 * no saved info for that URL.
	 */
	private Map<String, HttpDownloadFileInfo> downloadFileMap;
	private FileDowloadCallback fileDowloadCallback;
	private RandomAccessFile accessFile;
	private Object syncObject = new Object();
	/**
	 * Set by start and cleared by stop. It is checked only between downloads, so stop lets the
	 * current download finish.
	 */
	private volatile boolean isEnable = false;
	private volatile boolean isWait = false;
	/**
	 * True while a chain of startNext calls is active. It stops start from launching a second
	 * chain after a quick stop and start.
	 */
	private boolean isRunning = false;

	public void setFileDowloadCallback(FileDowloadCallback fileDowloadCallback) {
		this.fileDowloadCallback = fileDowloadCallback;
	}

	public String getSavePath() {
		return savePath;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public boolean isWaiting() {
		synchronized (syncObject) {
			return isWait;
		}
	}

	public SimpleFileDownloadManager() {
		downloadFileMap = new LinkedHashMap<String, HttpDownloadFileInfo>();
	}

	public void loadDir() {

	}

	/**
	 * Duplicates are ignored. Adding an entry begins a new chain only when start found the queue
	 * empty.
	 */
	public void addDownloadFile(String url) {
		synchronized (syncObject) {
			if (!downloadFileMap.containsKey(url)) {
				downloadFileMap.put(url, null);
				if (isWait && isEnable) {
					isWait = false;
					isRunning = true;
					new Thread(new Runnable() {

						@Override
						public void run() {
							startNext();
						}
					}).start();
				}
			}
		}
	}

	public void start() {
		synchronized (syncObject) {
			if (!isEnable) {
				isEnable = true;
				if (isRunning) {
					// The chain still running since stop carries on.
				} else if (downloadFileMap.size() > 0) {
					isWait = false;
					isRunning = true;
					new Thread(new Runnable() {

						@Override
						public void run() {
							startNext();
						}
					}).start();
				} else {
					isWait = true;
				}
			}
		}
	}

	public void stop() {
		synchronized (syncObject) {
			isEnable = false;
			syncObject.notifyAll();
		}
	}

	/**
	 * Starts the oldest entry, as a new download when it has no saved info and as a resumed one
	 * otherwise. An exception from download drops the entry through failHead. Returns false only
	 * when the queue is empty.
	 */
	private boolean startNext() {
		Map.Entry<String, HttpDownloadFileInfo> itemEntry = getFirstItem();
		boolean hasNext;
		if (itemEntry != null) {
			HttpDownloader httpDownloader = new HttpDownloader();
			if (itemEntry.getValue() == null) {
				try {
					httpDownloader.download(new URL(itemEntry.getKey()),
							downloaderCallback);
				} catch (MalformedURLException e) {
					e.printStackTrace();
					failHead(itemEntry);
				} catch (IOException e) {
					e.printStackTrace();
					failHead(itemEntry);
				}
			} else {
				httpDownloader.loadLastDownloadFileInfo(itemEntry.getValue());
				try {
					httpDownloader.download(downloaderCallback);
				} catch (IOException e) {
					e.printStackTrace();
					failHead(itemEntry);
				}
			}
			hasNext = true;
		} else {
			hasNext = false;
		}
		return hasNext;
	}

	/**
	 * Shared by every download. Its progress fields are reset in onStart, since only one download
	 * runs at a time.
	 */
	private HttpDownloader.DownloaderCallback downloaderCallback = new HttpDownloader.DownloaderCallback() {
		private long tempCount;
		private int tempRate;
		private volatile boolean writeFailed;

		@Override
		public boolean onStart(HttpDownloader downloader, boolean isContinue) {
			tempCount = 0;
			writeFailed = false;
			tempRate = 0;
			// A continued download keeps the file as it is; a new download creates the file and
			// sets it to the full length.
			makeFile(downloader.getUrl(), !isContinue, downloader
					.getDownloadFileInfo().getFileSize());
			if (accessFile != null) {
				downloader.getDownloadFileInfo().setFilePath(file.getPath());
			}
			boolean isSuccess = accessFile != null;
			return isSuccess;
		}

		@Override
		public void downFile(HttpDownloader downloader, byte[] buffer,
				int off, int len, long fileOffset) {
			try {
				// Worker threads write at the same time, so the seek and the write are locked
				// together.
				synchronized (accessFile) {
					accessFile.seek(fileOffset);
					accessFile.write(buffer, off, len);
					tempCount += len;
					// Progress in whole percent, reported only when it changes; e.g. 524288 of
					// 1048576 bytes gives 50.
					double rate = (double) tempCount
							/ downloader.getDownloadFileInfo().getFileSize()
							* 100;
					int rateInt = (int) rate;
					if (rateInt != tempRate) {
						tempRate = rateInt;
						if (fileDowloadCallback != null) {
							fileDowloadCallback
									.onProgress(tempRate);
						}
					}
				}
			} catch (IOException e) {
				// A failed write does not stop the download, but it turns the final result into a
				// failure.
				writeFailed = true;
			}
		}

		@Override
		public void onResult(HttpDownloader downloader, boolean isSuccess) {
			synchronized (syncObject) {
				String key = downloader.getUrl();
				// Reported once per URL; a later result for an entry already removed is not passed
				// on.
				if (downloadFileMap.containsKey(key)) {
					downloadFileMap.remove(key);
					if (fileDowloadCallback != null) {
						fileDowloadCallback.onResult(isSuccess && !writeFailed, key,downloader.getDownloadFileInfo());
					}
				}
				try {
					if (accessFile != null) {
						accessFile.close();
					}
				} catch (Exception e) {
				}
				// Runs the next download's probe on this callback thread while syncObject is still
				// held.
				continueQueue();
			}
		}

	};

	/**
	 * Leaves accessFile null when the name is rejected or the file cannot be opened, which makes
	 * onStart return false. The path is savePath and the name joined directly, so savePath needs a
	 * trailing separator, e.g. "dl/" plus "a.zip".
	 */
	private void makeFile(String url, boolean isCreate, long fileLength) {
		Uri uri = Uri.parse(url);
		List<String> pathList = uri.getPathSegments();
		String fileName = pathList.get(pathList.size() - 1);
		if (!isPlainFileName(fileName)) {
			accessFile = null;
			return;
		}
		file = new File(savePath);
		file.mkdirs();
		file = new File(savePath + fileName);
		try {
			accessFile = new RandomAccessFile(file, "rw");
			if (isCreate) {
				file.createNewFile();
				accessFile.setLength(fileLength);
			} else {
				if (file.exists() && file.length() != fileLength) {
					file.createNewFile();
				}
			}
		} catch (Exception e) {
			if (accessFile != null) {
				try {
					accessFile.close();
				} catch (IOException e1) {
				}
			}
			accessFile = null;
		}
	}

	/**
	 * Rejects names that contain a separator or could leave savePath, such as "..".
	 */
	private static boolean isPlainFileName(String fileName) {
		return fileName != null && fileName.length() > 0
				&& fileName.indexOf('/') < 0
				&& fileName.indexOf(File.separatorChar) < 0
				&& !fileName.equals(".") && !fileName.equals("..");
	}

	private void failHead(Map.Entry<String, HttpDownloadFileInfo> itemEntry) {
		String key = itemEntry.getKey();
		HttpDownloadFileInfo info = itemEntry.getValue();
		synchronized (syncObject) {
			if (downloadFileMap.containsKey(key)) {
				downloadFileMap.remove(key);
				if (fileDowloadCallback != null) {
					fileDowloadCallback.onResult(false, key, info);
				}
				continueQueue();
			}
		}
	}

	/**
	 * Callers hold syncObject. After stop it ends the chain; when nothing is left it marks the
	 * queue as waiting and calls onAllFinish.
	 */
	private void continueQueue() {
		if (!isEnable) {
			isRunning = false;
		} else if (!startNext()) {
			isWait = true;
			isRunning = false;
			if (fileDowloadCallback != null) {
				fileDowloadCallback.onAllFinish();
			}
		}
	}

	/**
	 * The oldest entry in insertion order, or null when the queue is empty.
	 */
	private Map.Entry<String, HttpDownloadFileInfo> getFirstItem() {
		synchronized (syncObject) {
			Map.Entry<String, HttpDownloadFileInfo> entry = null;
			if (downloadFileMap.size() > 0) {
				entry = downloadFileMap.entrySet().iterator().next();
			}
			return entry;
		}
	}

	/**
	 * onProgress is called from worker threads; onResult and onAllFinish are called while
	 * syncObject is held.
	 */
	public interface FileDowloadCallback {
		void onProgress(int rate);

		void onResult(boolean isSuccess, String url,HttpDownloadFileInfo fileInfo);

		void onAllFinish();
	}
}
