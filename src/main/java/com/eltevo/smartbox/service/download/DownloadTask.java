/*
 * Downloads one URL into a file in a target directory, identified by a code the caller chooses.
 * run reports onStart, then streams bytes from HttpDownloader into "<name>.tmp" and renames that
 * file to the final name. It reports onStop even when the download throws. Progress goes through
 * onProcess only when at least 300 ms have passed since the last check and the percentage has
 * changed. If the final file already exists, no request is made.
 */
package com.eltevo.smartbox.service.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

/**
 * 下载文件
 */
public class DownloadTask {
	/**
	 * 回调接口
	 */
	public interface IDownloadTaskCallback {
		/**
		 * 下载开始
		 */
		public void onStart();

		/**
		 * 下载进度
		 * 
		 * @param rate
		 *            进度 0-100
		 */
		public void onProcess(int rate);

		/**
		 * 下载结束
		 */
		public void onStop();
	}

	/**
	 * Time of the last progress check. It is shared with the anonymous receive callback to
	 * throttle updates.
	 */
	private long lastTime;
	private String code;
	/**
	 * 下载文件到的目标路径
	 */
	private String saveAsDir;
	/**
	 * 回调接口
	 */
	private IDownloadTaskCallback callback;
	/**
	 * 下载文件的网络地址
	 */
	private String downloadUrl;

	private File file;

	/**
	 * 设置回调接口
	 * 
	 * @return 之前设置的回调
	 */
	public IDownloadTaskCallback setCallback(IDownloadTaskCallback callback) {
		// Returns the callback being replaced, or null if there was none, so a caller can wrap it.
		IDownloadTaskCallback originalCallback = null;
		if (this.callback != null) {
			originalCallback = this.callback;
		}
		this.callback = callback;
		return originalCallback;
	}

	public File getFile() {
		return this.file;
	}

	public String getCode() {
		return this.code;
	}

	/**
	 * 下载文件
	 * 
	 * @param code
	 *            标识
	 */
	public DownloadTask(String code, String downloadUrl, String saveAsDir) {
		this.code = code;
		this.downloadUrl = downloadUrl;
		this.saveAsDir = saveAsDir;

	}

	/**
	 * 获取文件名称
	 */
	private String getFileName() {
		if (this.downloadUrl.contains("?"))
			this.downloadUrl = this.downloadUrl.substring(0, this.downloadUrl
					.indexOf("?"));
		String downloadUrl = this.downloadUrl;
		int pos = Math.max(downloadUrl.lastIndexOf("/"), downloadUrl
				.lastIndexOf("\\"));
		return downloadUrl.substring(pos + 1);
	}

	/***
	 * 执行下载
	 * 
	 * @throws IOException
	 */
	public void run() throws IOException {
		if (this.callback != null)
			this.callback.onStart();
		try {
			internalRun();
		} finally {
			if (this.callback != null)
				this.callback.onStop();
		}
	}

	private void internalRun() throws IOException {
		File dir = new File(saveAsDir);
		// A plain file sitting at the directory path is removed so that mkdirs can create the
		// directory.
		if (!dir.isDirectory()) {
			dir.delete();// 如果已存在了dir同名的文件，先删除
		}
		if (!dir.exists()) {
			dir.mkdirs();// 创建指定的文件夹
		}
		String fileName = getFileName();
		file = new File(saveAsDir, fileName);
		if (!file.exists()) {
			// Writing under a temporary name keeps a partial download from ever appearing under
			// the final name. A leftover temp file from an earlier run is deleted and the download
			// starts again from zero.
			final File tempfile = new File(saveAsDir, fileName + ".tmp");
			tempfile.delete();
			tempfile.createNewFile();
			final FileOutputStream fileOS = new FileOutputStream(tempfile);
			// onReceiver cannot throw IOException, so the first write failure is kept here. It is
			// rethrown after the stream closes and before the rename, so a broken file is never
			// renamed.
			final IOException[] writeError = new IOException[1];
			try {
			final HttpDownloader downloader = new HttpDownloader(new URL(
					downloadUrl));
			downloader
					.setCallback(new HttpDownloader.IHttpDownloadCallback() {
						private int lastRate = -1;

						public void onReceiver(byte[] buffer, int pos,
								int length) {
							try {
								fileOS.write(buffer, pos, length);
							} catch (IOException e) {
								e.printStackTrace();
								if (writeError[0] == null)
									writeError[0] = e;
							}
							long currentTime = System.currentTimeMillis();
							if (currentTime - lastTime > 300) {
								lastTime = currentTime;
								if (callback != null) {
									int currentRate = downloader.getRate();
									// lastRate starts at -1, so the first throttled check always
									// reports, even at 0%.
									if (this.lastRate != currentRate) {
										this.lastRate = currentRate;
										callback.onProcess(lastRate);
									}
								}
							}
						}

					});

				lastTime = System.currentTimeMillis();
				downloader.run();
			} finally {
				try {
					fileOS.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (writeError[0] != null)
				throw writeError[0];
			tempfile.renameTo(file);
		}
	}

}
