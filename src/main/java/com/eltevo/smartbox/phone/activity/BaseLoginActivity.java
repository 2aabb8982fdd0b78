/*
 * Shared login logic. signOn reads the host and port from the stored server address and asks the
 * application service to sign on while a progress dialog is shown. Results arrive through a
 * ClientManager listener that is registered only between onStart and onStop. Its callbacks become
 * Messages, so the Handler runs the result and error handling. A result status of 2 ends the login
 * through onLoginSuccess and finish. Error statuses map to toasts, an update prompt, a local data
 * wipe or the audit page.
 */
package com.eltevo.smartbox.phone.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.eltevo.smartbox.aidl.DownloadTask;
import com.eltevo.smartbox.phone.ClientManager;
import com.eltevo.smartbox.phone.PhoneApplication;
import com.eltevo.smartbox.phone.SettingManager;
import com.eltevo.smartbox.phone.common.SmartBoxLog;
import com.eltevo.smartbox.phone.common.UtilToast;
import com.eltevo.smartbox.service.SBClient;

import java.io.File;

public class BaseLoginActivity extends Activity {     
	public static final int LOGIN_TYPE_STANDARD = 100;
	public static final int LOGIN_TYPE_BLIND = 101;
	
	private ProgressDialog pdLogin = null;
	private SBClient client = PhoneApplication.getInstance().getClient();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pdLogin = new ProgressDialog(this);
		
		pdLogin = new ProgressDialog(this);
		pdLogin.setMessage("正在登录");
		pdLogin.setCanceledOnTouchOutside(false);
		// Cancel closes the dialog and signs out, and any failure from the service is ignored.
		pdLogin.setButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				pdLogin.dismiss();
				try {
					client.getApplicationService().signOut();
				} catch (Exception e) {
				}
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		PhoneApplication.getInstance().getClientManager().addListener(clientListener);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		PhoneApplication.getInstance().getClientManager().removeListener(clientListener);
	}
	
	private static final int MSG_SIGNON_RESULT = 1;
	private static final int MSG_SIGNON_ERROR = 2;
	
	/**
	 * Created with the activity, so it handles messages on the thread that built the activity,
	 * normally the main thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SIGNON_RESULT:
				onSignOnResult(msg.arg1);
				break;
				
			case MSG_SIGNON_ERROR:
				// onError stores a String array. It can be read as Object[] because Java arrays
				// are covariant; index 0 is the message and index 1 the download url.
				Object[] obj = (Object[])msg.obj;
				onSignOnError(msg.arg1, (String)obj[0], (String)obj[1]);
				break;
			}
		}
	};
	
	private ClientManager.ClientListener clientListener = new ClientManager.ClientListener() {
		public void onResult(int status) {
			Message msg = new Message();
			msg.what = MSG_SIGNON_RESULT;
			msg.arg1 = status;
			handler.sendMessage(msg);
		}
		
		public void onError(int status, String errmsg, String url) {
			Message msg = new Message();
			msg.what = MSG_SIGNON_ERROR;
			msg.arg1 = status;
			msg.obj = new String[]{errmsg, url};
			SmartBoxLog.i("xlftest", "error:"+errmsg);
			handler.sendMessage(msg);
		}
	};
	
	/**
	 * Only statuses 2 and 3 are acted on; any other value leaves the login dialog open.
	 */
	private void onSignOnResult(int status) {
		switch (status) {
		case 2:
			UtilToast.show("登录成功");
			pdLogin.dismiss();
			onLoginSuccess();
			finish();
			break;
			
		case 3:
			pdLogin.dismiss();
			break;
		}
	}
	
	
	private void onSignOnError(int status, String errmsg, String url) {
		switch (status) {
		case 0:
			UtilToast.show("意外错误");
			break;
			
		case 1:
			UtilToast.show("服务端连接超时");
			break;
			
		case 2:
			UtilToast.show("无法连接到服务器");
			break;
			
		case 3:
			UtilToast.show("检测版本信息出错");
			break;
			
		case 4:
			hintUpdate(url);
			break;
			
		case 5:
			UtilToast.show("vpn登录失败");
			break;
			
		// A lost device also removes the local eltevo.smartbox folder when external storage is
		// mounted, and then clears all saved settings.
		case 7:
			UtilToast.show("设备已挂失");
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
		          String path = "/sdcard/eltevo.smartbox";
		          File file = new File(path);
		          deleteFile(file);
		         
		        }
			SettingManager sm = PhoneApplication.getInstance().getSettingManager();
			sm.clearAllData();
			break;
		case 8:
			UtilToast.show("验证用户密码错误");
			break;
			
		case 9:
			UtilToast.show("加载服务端信息出错");
			break;
			
		case 10:
			UtilToast.show("更新配置信息出错");
			break;
		
		// Starts the audit page without a BIND_STATUS extra, so that page opens in its apply
		// state.
		case 17:
			Intent intent = new Intent(BaseLoginActivity.this, AuditApplyActivity.class);
			startActivity(intent);
			break;
			
		case 11:
			UtilToast.show("更新个人信息出错");
			break;
			
		case 22:
			UtilToast.show("发送Json数据异常");
			break;

		default:
			UtilToast.show("登录失败");
			break;
		}
	}
	
	private void hintUpdate(final String downloadUrl) {
		final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage("主程序发现新版本，是否需要更新？");
		// The exit button adds nothing beyond the dialog closing.
		dialog.setNegativeButton("退出", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		dialog.setPositiveButton("更新", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				DownloadTask task = null;
				try {
					// Asks the download service for a task named Main for the given url and starts
					// it. Any exception is only printed.
					task = client.getDownloadService().getTask2("Main","移动办公",downloadUrl);
					task.start();
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				// Shown only once the download has started, and cannot be cancelled.
				final ProgressDialog pDialog = new ProgressDialog(BaseLoginActivity.this);
				pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				pDialog.setTitle("提示");
				pDialog.setMessage("程序正在更新中......");
				pDialog.setIndeterminate(false);
				pDialog.setCancelable(false);
				pDialog.show();
			}
		});
		AlertDialog selectDialog = dialog.create();
		selectDialog.show();

	}

	// 删除文件夹
	private void deleteFile(File file) {
		// Works depth first, removing a directory's children before the directory itself, since a
		// non-empty directory cannot be deleted.
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			} else if (file.isDirectory()) {
				File files[] = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					this.deleteFile(files[i]);
				}
			}
			file.delete();
		} else {
			SmartBoxLog.i("txc", "所删除的文件不存在！" + '\n');
		}
	}


	/**
	 * Hook run on status 2, after the dialog closes and before finish.
	 */
	protected void onLoginSuccess() {
		
	}

	protected void signOn(String AccsessCodes, String pwd, int loginType) {
		pdLogin.show();
		String url = PhoneApplication.getInstance().getSettingManager().getSmartboxServerAddress();
		String[] temp = url.split(":", 2);
		String host = temp[0];
		int port;
		try {
			String strPort = temp[1];
			port = Integer.valueOf(strPort);
			if(strPort == null || strPort.equals("")) {
				port = 6061;
			}
		}
		catch(Exception e) {
			port = 6061;
		}
		
		try {
			// The outcome comes back later through clientListener; only an exception thrown by
			// this call is handled here.
			client.getApplicationService().signOn(AccsessCodes, pwd, host, port, "Phone/Android", loginType);
		} catch (Exception e) {
			pdLogin.dismiss();
			UtilToast.show("登录失败");
		}
	}
	
	/**
	 * Dismisses the login dialog first, so it closes even if the service call fails.
	 */
	protected void signOut() {
		try {
			pdLogin.dismiss();
			client.getApplicationService().signOut();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
