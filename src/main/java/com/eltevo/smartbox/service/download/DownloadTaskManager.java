/*
 * Downloads plugin APKs one at a time on a single background worker thread and shows progress in
 * one status-bar notification. download and addTask queue tasks by code in insertion order. The
 * first add starts a worker that takes the oldest task, runs it, removes it, and repeats until the
 * queue is empty. Start, progress, error and end events are posted to a Handler, so notification
 * and toast changes happen on the handler's thread. When the queue drains, the notification is
 * cancelled, each downloaded file is opened with the package installer, and the finished sets are
 * cleared.
 */
package com.eltevo.smartbox.service.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.eltevo.framework.io.FileFactory;
import com.eltevo.smartbox.service.R;
import com.eltevo.smartbox.service.SmartBoxApplication;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 简单下载器
 * 
 */
public class DownloadTaskManager {
	private static final int HANDLE_MSG_WHAT_START = 1;
	private static final int HANDLE_MSG_WHAT_RATE = 2;
	private static final int HANDLE_MSG_WHAT_END = 3;
	private static final int HANDLE_MSG_WHAT_ERROR = 4;
	public static final int DOWNLOAD_STATUE_NONE = 0;
	public static final int DOWNLOAD_STATUS_RUNING = 1;

	/**
	 * The singleton is created when the class loads, and its constructor reads the application
	 * context. That context must therefore exist before the class is first used.
	 */
	private static DownloadTaskManager instance = new DownloadTaskManager();

	public static DownloadTaskManager getInstance() {
		return instance;
	}

	/**
	 * LinkedHashMap keeps insertion order, so the worker takes tasks first in, first out. The map
	 * is also the lock that guards hasThread.
	 */
	private HashMap<String, DownloadTask> taskMap = new LinkedHashMap<String, DownloadTask>();

	public void addTask(DownloadTask task) {
		synchronized (this.taskMap) {
			// A code that is already queued or running is ignored, so repeated requests for the
			// same code download once.
			if (!taskMap.containsKey(task.getCode())) {
				this.taskMap.put(task.getCode(), task);
				this.taskMap.notifyAll();
				// hasThread is read and set under the taskMap lock, and getTask clears it under
				// the same lock when it finds the queue empty. So a task added after that moment
				// starts a new worker instead of being stranded.
				if (!hasThread) {
					hasThread = true;
					new Thread() {
						@Override
						public void run() {
							DownloadTaskManager.this.downloadTask();
						}

					}.start();

				}
			}
		}
	}

	private Notification notification;

	private Context context;

	private NotificationManager nm;
	/**
	 * Paths and codes of downloads that finished since the last install pass. Copy-on-write sets
	 * let the handler thread iterate while the worker adds to them.
	 */
	private Set<String> downloadedFiles = new CopyOnWriteArraySet<String>();
	private Set<String> downloadedCodes = new CopyOnWriteArraySet<String>();
	private boolean hasThread = false;
	/**
	 * Wraps the caller's callback so every progress update also reaches the notification through
	 * the handler before being passed on.
	 */
	private class CustomTaskCallback implements DownloadTask.IDownloadTaskCallback {
		private DownloadTask.IDownloadTaskCallback callback;

		public void setCallback(DownloadTask.IDownloadTaskCallback callback) {
			this.callback = callback;
		}

		public void onProcess(int rate) {
			Message msg = new Message();
			msg.what = HANDLE_MSG_WHAT_RATE;
			msg.arg1 = rate;
			handler.sendMessage(msg);
			System.out.println("msg.arg1 = rate;--------" + rate);
			if (callback != null)
				callback.onProcess(rate);
		}

		public void onStart() {
			if (callback != null) {
				callback.onStart();
			}
		}

		public void onStop() {
			if (callback != null) {
				callback.onStop();
			}
		}

	}

	public DownloadTaskManager() {
		this.context = SmartBoxApplication.getServiceApplication();
		this.nm = (NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private DownloadTask getTask() {
		synchronized (this.taskMap) {
			if (this.taskMap.size() == 0) {
				this.hasThread=false;
				return null;
			}
			String key = this.taskMap.keySet().iterator().next();
			return this.taskMap.get(key);
		}
	}

	/**
	 * One fixed id is used for every download, so a single notification is reused across all
	 * tasks.
	 */
	private int notifyId = 2000;

	public void download(String code, String downloadUrl,
			DownloadTask.IDownloadTaskCallback callback) {
		DownloadTask downloadTask = new DownloadTask(code, downloadUrl,
				FileFactory.getDirPath(this.context) + "/PluginApk");
		downloadTask.setCallback(callback);
		this.addTask(downloadTask);
	}

	private Handler handler = new android.os.Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case HANDLE_MSG_WHAT_START:
				// The notification is created once per batch; START messages from later tasks in
				// the same batch reuse it.
				if (DownloadTaskManager.this.notification == null) {
					DownloadTaskManager.this.notification = new Notification(
							R.drawable.down2, "正在下载...",
							System.currentTimeMillis());
					DownloadTaskManager.this.notification.contentView = new RemoteViews(context
							.getApplicationContext().getPackageName(),
							R.layout.app_update_notification);
					DownloadTaskManager.this.notification.contentView.setProgressBar(
							R.id.progressBar1, 100, 0, false);
					DownloadTaskManager.this.notification.contentView.setTextViewText(R.id.textView1,
							"已下载(0%)");
					DownloadTaskManager.this.notification.contentIntent = PendingIntent
							.getActivity(DownloadTaskManager.this.context, 0, new Intent(context,
									getClass()), 0);
					DownloadTaskManager.this.nm.notify(DownloadTaskManager.this.notifyId,
							DownloadTaskManager.this.notification);
				}
				break;
			case HANDLE_MSG_WHAT_RATE:
				if (DownloadTaskManager.this.notification != null) {
					DownloadTaskManager.this.notification.contentView.setProgressBar(R.id.progressBar1,
							100, msg.arg1, false);
					DownloadTaskManager.this.notification.contentView.setTextViewText(R.id.textView1,
							"正在下载...(" + msg.arg1 + "%)");
					DownloadTaskManager.this.nm.notify(DownloadTaskManager.this.notifyId,
							DownloadTaskManager.this.notification);
				}
				break;
			case HANDLE_MSG_WHAT_ERROR:
				// obj carries the task code and the exception message, built in
				// downloadTask(DownloadTask).
				Object[] objs = (Object[]) msg.obj;
				Toast.makeText(DownloadTaskManager.this.context,
						"下载" + objs[0] + "失败," + objs[1], Toast.LENGTH_SHORT)
						.show();

				break;
			case HANDLE_MSG_WHAT_END:
				if (DownloadTaskManager.this.notification != null) {
					DownloadTaskManager.this.notification = null;
					DownloadTaskManager.this.nm.cancel(DownloadTaskManager.this.notifyId);
				}
				DownloadTaskManager.this.installPlugins();
				break;
			}
		};
	};

	private void downloadTask() {
		DownloadTask task;
		// A task stays in the map while it runs, so getRuningCodes still reports it and addTask
		// refuses a duplicate. It is removed only after the run ends.
		while ((task = getTask()) != null) {
			downloadTask(task);
			synchronized (this.taskMap) {
				this.taskMap.remove(task.getCode());
			}
		}
		// END is sent once per worker run, after the queue is empty. It triggers installation of
		// everything downloaded in this batch.
		handler.sendEmptyMessage(HANDLE_MSG_WHAT_END);
	}

	private void downloadTask(DownloadTask task) {
		handler.sendEmptyMessage(HANDLE_MSG_WHAT_START);
		CustomTaskCallback tempCallback = new CustomTaskCallback();
		// The task's own callback is taken out and chained inside the wrapper, so the caller still
		// receives every event. Resetting the callback to null in finally detaches both.
		DownloadTask.IDownloadTaskCallback downloadTaskCallback = task
				.setCallback(tempCallback);
		tempCallback.setCallback(downloadTaskCallback);

		try {
			task.run();
			// Only successful downloads are recorded for installation. A failure removes the task
			// so it can be requested again, posts an ERROR toast, and leaves that file out of the
			// install pass.
			this.downloadedFiles.add(task.getFile().getPath());
			this.downloadedCodes.add(task.getCode());
		} catch (Exception e) {
			Log.i("xulitest", "", e);
			synchronized (this.taskMap) {
				this.taskMap.remove(task.getCode());// 下载失败，删除任务，可以重新下载
			}
			Message msg = new Message();
			msg.what = HANDLE_MSG_WHAT_ERROR;
			msg.obj = new Object[] { task.getCode(), e.getMessage() };
			handler.sendMessage(msg);
			return;
		} finally {
			task.setCallback(null);
		}
	}

	private void installPlugins() {
		for (String file : this.downloadedFiles) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// NEW_TASK is required because startActivity is called from a non-Activity context.
			// The file: URI with the APK MIME type opens the system package installer.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.parse("file://" + file),
					"application/vnd.android.package-archive");// 这里是apk的类型
			this.context.startActivity(intent);
		}		
		this.downloadedFiles.clear();
		this.downloadedCodes.clear();
	}

	/**
	 * Returns queued and running codes plus codes that finished but are not yet installed. They
	 * are copied into a new set so callers can iterate without holding the lock.
	 */
	public Set<String> getRuningCodes() {
		Set<String> codes = new HashSet<String>();
		synchronized (this.taskMap) {
			for (String code : this.taskMap.keySet()) {
				codes.add(code);
			}
		}
		for (String code : this.downloadedCodes) {
			codes.add(code);
		}
		return codes;
	}
}
