/*
 * Keeps one download task per app code and runs each task's start work on a shared three-thread
 * pool. A started task reports READY, fetches its download URL from the server when it was not
 * given one, then hands the URL to DownloadTaskManager. The manager's callbacks move status to
 * START and END and forward progress. Status changes and progress reach the caller through the
 * DownloadTaskCallback set on the task.
 */
package com.eltevo.smartbox.service.aidl;

import android.util.Log;

import com.eltevo.smartbox.aidl.DownloadService;
import com.eltevo.smartbox.aidl.DownloadTask;
import com.eltevo.smartbox.aidl.DownloadTaskCallback;
import com.eltevo.smartbox.request.GetAppDownloadRequest;
import com.eltevo.smartbox.response.GetAppDownloadResponse;
import com.eltevo.smartbox.service.SBClient;
import com.eltevo.smartbox.service.SmartBoxApplication;
import com.eltevo.smartbox.service.download.DownloadTask.IDownloadTaskCallback;
import com.eltevo.smartbox.service.download.DownloadTaskManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadServiceImpl implements DownloadService {

	/**
	 * Status values passed to onStateChange: NONE until start, READY when the pool runs the task,
	 * START and END from the manager, and END also when the URL lookup fails.
	 */
	public static final  int DOWNLOAD_TASK_STATUS_NONE = 0;
	public static final  int DOWNLOAD_TASK_STATUS_READY = 1;
	public static final  int DOWNLOAD_TASK_STATUS_START = 2;
	public static final  int DOWNLOAD_TASK_STATUS_END = 3;

	/**
	 * getTask and getTask2 synchronize on this map, so the lookup and insert for a code happen as
	 * one step.
	 */
	public Map<String, DownloadTask> taskMap = new HashMap<String, DownloadTask>();

	private DownloadTaskManager manager = new DownloadTaskManager();
	private SBClient client;

	/**
	 * Static, so all instances share it; at most three start runnables execute at once and the
	 * rest wait in the pool's queue.
	 */
	private static ExecutorService pool = Executors.newFixedThreadPool(3);

	public DownloadServiceImpl() {
		client = SmartBoxApplication.getServiceApplication().getSBClient();
	}
	
	@Override
	public DownloadTask getTask(String appCode) {



		synchronized (taskMap) {
			DownloadTask task = taskMap.get(appCode);
			if (task == null) {

				task = new CustomDownloadTask(appCode);

				taskMap.put(appCode, task);
			}

			return task;
		}
	}
	
	@Override
	public DownloadTask getTask2(String appCode,String appName,String downurl) {



		synchronized (taskMap) {
			DownloadTask task = taskMap.get(appCode);
			if (task == null) {

				task = new CustomDownloadTask(appCode,downurl);

				taskMap.put(appCode, task);
			}

			return task;
		}
	}

	private class CustomDownloadTask implements DownloadTask {

		private String appCode;
		private String downloadUrl;
		private boolean isSetDownloadUrl;

		private int status = DOWNLOAD_TASK_STATUS_NONE;

		private DownloadTaskCallback taskCallback;

		private IDownloadTaskCallback callback = new IDownloadTaskCallback() {

			@Override
			public void onStop() {
				status = DOWNLOAD_TASK_STATUS_END;
				onStateChange();

			}

			@Override
			public void onStart() {
				status = DOWNLOAD_TASK_STATUS_START;
				onStateChange();

			}

			@Override
			public void onProcess(int process) {

				// Progress is dropped while no callback is set.
				if (taskCallback != null) {
					taskCallback.onProgress(process);
				}

			}
		};

		public CustomDownloadTask(String appCode) {

			this.appCode = appCode;
			this.isSetDownloadUrl = false;
		}
		
		public CustomDownloadTask(String appCode,String downurl){
			
			this.appCode = appCode;
			this.downloadUrl = downurl;
			this.isSetDownloadUrl = true;
		}

		private void onNewTask() {
			manager.download(appCode, downloadUrl, callback);
		}

		private void onGetDownloadUrl() {
			GetAppDownloadRequest req = new GetAppDownloadRequest();
			req.setAppCode(appCode);

			GetAppDownloadResponse rsp = null;
			try {
				// A failed request, or a null response whose getDownloadUrl call then throws,
				// lands in the catch, which marks the task END.
				rsp = (GetAppDownloadResponse) client.sendReq(req);
				downloadUrl = rsp.getDownloadUrl();
			} catch (Exception e) {
				Log.e("xiajun", "", e);
				status = DOWNLOAD_TASK_STATUS_END;
				onStateChange();
			}

		}

		private void onStateChange() {
			if (taskCallback != null) {
				taskCallback.onStateChange(status);

			}
		}

		public int getStatus() {

			return status;
		}

		public void start() {

			pool.execute(new Runnable() {

				@Override
				public void run() {
					status = DOWNLOAD_TASK_STATUS_READY;
					onStateChange();

					if (!isSetDownloadUrl) {

						onGetDownloadUrl();
						// onGetDownloadUrl signals failure only by setting END, so this check
						// keeps the manager from being called without a URL.
						if (status == DOWNLOAD_TASK_STATUS_END) {
							return;
						}
					}

					onNewTask();
				}
			});
		}

		public void stop() {
		}

		public void setDownloadTaskCallback(DownloadTaskCallback callback) {

			this.taskCallback = callback;

		}
	}
}
