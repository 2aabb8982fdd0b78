/*
 * Binds one plugin row in a list: the row layout is inflated once, then setInstallApp fills in the
 * name, version and icon and sets up the install/enable, update and uninstall buttons. Which
 * buttons show, and what they say, depends on whether the app is installed, on its download task's
 * status, and on its local build version. Each button opens a confirmation dialog built by
 * createDialog, which checks for Wi-Fi and then runs the action chosen by an ITEM_STATE constant.
 * Enable and disable choices are stored in the caller's changedPluginMap and sent to SBClient.
 * getView must run before setInstallApp, because only createView assigns the view fields.
 */
package com.eltevo.smartbox.phone.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevo.smartbox.aidl.DownloadTask;
import com.eltevo.smartbox.apackage.PackageApp;
import com.eltevo.smartbox.apackage.PackageHelper;
import com.eltevo.smartbox.client.ResourceManager;
import com.eltevo.smartbox.common.AppEnable;
import com.eltevo.smartbox.common.android.InstallApp;
import com.eltevo.smartbox.phone.PhoneApplication;
import com.eltevo.smartbox.phone.R;
import com.eltevo.smartbox.phone.common.until.UtilisWifi;
import com.eltevo.smartbox.service.SBClient;

import java.util.Map;

public class PluginItemHolder {

	private View view;
	private TextView tvPluginName;
	private TextView tvVersion;
	public Button btnInstall;
	public Button btnUninstall;
	private Button btnUpdate;
	private ImageView ivPluginIco;

	private Context context;
	private ResourceManager rm;
	/**
	 * Message code the icon callback posts to handler, which then sets the decoded drawable.
	 */
	private static final int HANDLER_MSG_WHAT_UPDATE_IMAGE = 11;
	private Uri uri;
	/**
	 * Action codes passed to createDialog to pick its branch. ITEM_STATE_UNINSTALL is the one the
	 * install button passes, and it starts the download.
	 */
	private static final int ITEM_STATE_DEL = 0;
	private static final int ITEM_STATE_UNINSTALL = 1;
	private static final int ITEM_STATE_ENABLE = 3;
	private static final int ITEM_STATE_UPDATE = 4;
	private int state;
	private SBClient sbClient;

	/**
	 * Shared with the caller and keyed by app code. It holds pending enable/disable choices that
	 * override the server's answer when the label is chosen.
	 */
	private Map<String, AppEnable> changedPluginMap;

	/**
	 * Built without a Looper, so it runs on the thread that constructs the holder. It carries icon
	 * results from the async loader back to that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HANDLER_MSG_WHAT_UPDATE_IMAGE:
				Object[] objs = (Object[]) msg.obj;
				Uri uri = (Uri) objs[0];
				Drawable img = (Drawable) objs[1];
				// Compares by reference. Only a result for the exact Uri object last stored by
				// setIco is shown, so a late icon for an earlier binding of a reused row is
				// dropped.
				if (PluginItemHolder.this.uri == uri) {
					ivPluginIco.setImageDrawable(img);
				}
				break;
			}
		}

	};

	public PluginItemHolder(Context context, ResourceManager rm,
			Map<String, AppEnable> changedPluginMap) {
		this.context = context;
		this.rm = rm;
		sbClient = PhoneApplication.getInstance().getClient();
		this.changedPluginMap = changedPluginMap;
	}

	/**
	 * 获取插件条目视图
	 */
	public View getView() {
		if (view == null) {
			view = createView();
			view.setTag(this);
		}
		return view;
	}

	/**
	 * 创建view
	 */
	private View createView() {
		// Inflated with no parent, so the layout's root layout params are not applied against a
		// container.
		View view = LayoutInflater.from(context).inflate(
				R.layout.plugin_info_item, null);
		tvPluginName = (TextView) view
				.findViewById(R.id.plugin_info_item_tv_pluginName);
		btnInstall = (Button) view.findViewById(R.id.plugin_info_item_btn_install);
		btnUninstall = (Button) view.findViewById(R.id.plugin_info_item_btn_uninstall);
		ivPluginIco = (ImageView) view
				.findViewById(R.id.plugin_info_item_iv_pluginIco);
		tvVersion = (TextView) view
				.findViewById(R.id.plugin_info_item_tv_version);
		btnUpdate = (Button) view
				.findViewById(R.id.plugin_info_item_btn_update);
		
		return view;
	}

	/***
	 * 设置可以安装的程序
	 */
	public void setInstallApp(final InstallApp pi, boolean isInstall) {
		setDisplayName(pi.getDisplayName());
		if (pi.getImageUri() != null) {
			setIco(Uri.parse(pi.getImageUri()));
		} else {
			// Clearing uri makes any icon still loading for the previous item fail the check in
			// handler.
			ivPluginIco.setImageDrawable(null);
			this.uri = null;
		}
		setVersion(pi.getVer() == null ? "" : pi.getVer() + "");
		try {
			final DownloadTask d = sbClient.getDownloadService().getTask(
					pi.getAppCode());
			int state = d.getStatus();
			boolean isWebApp = false;
			// A web URL that is non-blank after trimming marks a web app, which never gets an
			// uninstall button.
			if (pi.getWebUrl() != null && !"".equals(pi.getWebUrl().trim())) {
				isWebApp = true;
			} else {
				isWebApp = false;
			}
			setInstallBtnStatus(pi, d, isWebApp, isInstall, state);
			setUpdateBtnStatus(pi, d, isWebApp, isInstall, state);
			setUninstallBtnStatus(pi, d, isWebApp, isInstall, state);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	private void setInstallBtnStatus(final InstallApp pi,
			final DownloadTask d, boolean isWebApp, boolean isInstall, int state)
			throws RemoteException {
		// Not installed: a task status of 2 shows the in-progress label and blocks taps. Otherwise
		// the button offers installation. setOnClickListener also makes the button clickable
		// again, which matters when a reused row was disabled earlier.
		if (!isInstall) {
			if (state == 2) {
				btnInstall.setText("安装中");
				btnInstall.setClickable(false);
			} else {
				btnInstall.setText("安装");
				btnInstall.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						createDownloadDialog(pi, d, v, ITEM_STATE_UNINSTALL);
					}

				});
			}
		} else {
			boolean isEnable = false;
			// If the remote check fails, isEnable stays false and the label shows the disabled
			// state.
			try {
				isEnable = sbClient.getApplicationService().checkAppEnable(
						pi.getAppCode());

			} catch (Exception e) {
				e.printStackTrace();
			}
			// A pending entry in changedPluginMap wins over the server's answer, so a choice not
			// yet confirmed still shows.
			if (changedPluginMap.containsKey(pi.getAppCode())) {
				if (changedPluginMap.get(pi.getAppCode()).getEnable()) {
					btnInstall.setText("启用中");
				} else {
					btnInstall.setText("停用中");
				}
			} else {
				if (isEnable) {
					btnInstall.setText("启用中");
				} else {
					btnInstall.setText("停用中");
				}
			}
			btnInstall.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The label text is the enable state: tapping an enabled label asks to
					// disable, any other label asks to enable.
					if (((Button) v).getText().equals("启用中")) {
						createUnEnableDialog(pi, d, v, ITEM_STATE_ENABLE);
					} else {
						// 启用
						createEnableDialog(pi, d, v, ITEM_STATE_ENABLE);
					}
				}
			});
		}
	}

	private void setUpdateBtnStatus(final InstallApp pi, final DownloadTask d,
			boolean isWebApp, boolean isInstall, int state)
			throws RemoteException {
		int buildVer = pi.getBuildVer();
		String code = pi.getAppCode();
		PackageApp app = PackageHelper.getPackageApp(code);
		// An update is needed only when a local package exists and its build is older. For
		// example, offered build 5 against local build 4 gives true; equal builds give false, and
		// a missing local package gives false.
		boolean isNeedUpdate = false;
		if (app != null) {
			if (buildVer > app.getBuildVer()) {
				isNeedUpdate = true;
			} else {
				isNeedUpdate = false;
			}
		}
		// The app's own package never gets an update button.
		if (isInstall
				&& isNeedUpdate
				&& !(PackageHelper.getPackageApp(pi.getAppCode())
						.getPackageName()).equalsIgnoreCase(context
						.getPackageName())) {
			if (d != null && d.getStatus() == 2) {
				// INVISIBLE keeps the button's space in the row while the download runs. GONE in
				// the else branch removes it.
				btnUpdate.setVisibility(View.INVISIBLE);
			} else {
				btnUpdate.setVisibility(View.VISIBLE);
				btnUpdate.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						createUpdateDialog(pi, d, v, ITEM_STATE_UPDATE);
					}

				});
			}

		} else {
			btnUpdate.setVisibility(View.GONE);
		}
	}

	private void setUninstallBtnStatus(final InstallApp pi,
			final DownloadTask d, boolean isWebApp, boolean isInstall, int state)
			throws RemoteException {
		// Shown only for installed, non-web apps other than this app itself.
		if (isInstall) {
			try {
				Log.i("xlftest", "pi.getAppCode()" + pi.getAppCode());
				// If the package lookup returns null, the exception is caught and logged, and the
				// button is hidden.
				if (!isWebApp
						&& !(PackageHelper.getPackageApp(pi.getAppCode())
								.getPackageName()).equalsIgnoreCase(context
								.getPackageName())) {
					btnUninstall.setVisibility(View.VISIBLE);
				} else {
					btnUninstall.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				btnUninstall.setVisibility(View.GONE);
				Log.e("plugin", pi.getAppCode(), e);
			}
		} else {
			btnUninstall.setVisibility(View.GONE);
		}

		// The listener is attached even when the button is hidden. No task is passed, because the
		// delete branch of createDialog does not use one.
		btnUninstall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				createDelDialog(pi, null, v, ITEM_STATE_DEL);
			}
		});
	}

	private void createDownloadDialog(final InstallApp pi,
			final DownloadTask downloadTask, final View v, final int state) {
		String msg="是否安装" + pi.getDisplayName() + "？";
		String negative="取消";
		createDialog(pi, downloadTask, v, state,msg , negative);
	}

	private void createEnableDialog(final InstallApp pi,
			final DownloadTask downloadTask, final View v, final int state) {
		String msg="是否启用" + pi.getDisplayName() + "？";
		String negative="取消";
		createDialog(pi, downloadTask, v, state, msg, negative);
	}
	
	private void createUnEnableDialog(final InstallApp pi,
			final DownloadTask downloadTask, final View v, final int state) {
		String msg= "是否停用" + pi.getDisplayName() + "？";
		String negative="取消";
		createDialog(pi, downloadTask, v, state, msg, negative);
		
	}

	private void createUpdateDialog(final InstallApp pi,
			final DownloadTask downloadTask, final View v, final int state) {
		String msg= "是否更新" + pi.getDisplayName() + "？";
		String negative="暂不更新";
		createDialog(pi, downloadTask, v, state, msg, negative);
	}

	private void createDelDialog(final InstallApp pi,
			final DownloadTask downloadTask, final View v, final int state) {
		String msg= "确定卸载" + pi.getDisplayName() + "？";
		String negative="取消";
		createDialog(pi, downloadTask, v, state, msg, negative);
	}
	
	/**
	 * str is the negative-button label. The positive button runs the action for state at once on
	 * Wi-Fi; otherwise a second dialog asks the user to confirm over mobile data first, and then
	 * runs the same switch.
	 */
	private void createDialog(final InstallApp pi,
			final DownloadTask downloadTask, final View v, final int state,String msg,String str) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("友情提示！");
		// A custom TextView is used instead of setMessage so the text size, color and padding can
		// be set.
		TextView tv = new TextView(context);
		builder.setView(tv);
		tv.setTextColor(Color.WHITE);
		tv.setTextSize(18);
		tv.setPadding(5, 5, 5, 5);
		tv.setText(msg);
		
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (UtilisWifi.isWifi(context)) {// 判断是否是wifi
					switch (state) {
					case ITEM_STATE_UNINSTALL:
						try {
							downloadTask.start();
						} catch (Exception e) {
							e.printStackTrace();
						}
						((Button) v).setText("安装中");
						v.setClickable(false);
						break;
					case ITEM_STATE_DEL:
						// Builds a package: URI for the system uninstall screen. The cast requires
						// context to be an Activity, and the result arrives there with request
						// code 0.
						Uri uri = Uri.fromParts(
								"package",
								PackageHelper.getPackageApp(pi.getAppCode())
										.getPackageName(), null);
						Intent it = new Intent(Intent.ACTION_DELETE, uri);
						((Activity) context).startActivityForResult(it, 0);
						break;
					case ITEM_STATE_ENABLE:
						PluginItemHolder.this.setEnableStatusChange(pi.getAppCode(), v);
						break;
					case ITEM_STATE_UPDATE:
						try {
							downloadTask.start();
						} catch (Exception e) {
							e.printStackTrace();
						}
						// v is the update button. After the update download starts, update and
						// uninstall are hidden and the install button is locked in the in-progress
						// state.
						v.setVisibility(View.GONE);
						btnUninstall.setVisibility(View.GONE);
						btnInstall.setText("安装中");
						btnInstall.setClickable(false);
						break;
					default:
						break;
					}
				} else {
					final AlertDialog.Builder builder2 = new AlertDialog.Builder(context);
					builder2.setTitle("提示");
					builder2.setMessage("当前为3G/4G网络是否继续？");
					builder2.setPositiveButton("继续",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									switch (state) {
									case ITEM_STATE_UNINSTALL:
										try {
											downloadTask.start();
										} catch (Exception e) {
											e.printStackTrace();
										}
										((Button) v).setText("安装中");
										v.setClickable(false);
										break;
									case ITEM_STATE_DEL:
										Uri uri = Uri.fromParts("package",
												PackageHelper
														.getPackageApp(
																pi.getAppCode())
														.getPackageName(), null);
										Intent it = new Intent(
												Intent.ACTION_DELETE, uri);
										((Activity) context)
												.startActivityForResult(it, 0);
										break;
									case ITEM_STATE_ENABLE:
										PluginItemHolder.this.setEnableStatusChange(pi.getAppCode(),v);
										break;
									case ITEM_STATE_UPDATE:
										try {
											downloadTask.start();
										} catch (Exception e) {
											e.printStackTrace();
										}
										v.setVisibility(View.GONE);
										btnUninstall.setVisibility(View.GONE);
										btnInstall.setText("安装中");
										btnInstall.setClickable(false);
										break;
									default:
										break;
									}

								}
							});

					builder2.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					builder2.create().show();
				}

			}
		});

		builder.setNegativeButton(str, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Toggles the label. A code already in the map is removed, so toggling twice cancels the
	 * pending change, and the app's state goes back to the server. If the label matches neither
	 * string, the text is unchanged and false is recorded.
	 */
	protected void setEnableStatusChange(String code, View v) {
		Button btn = (Button) v;
		boolean flag = false;
		if (btn.getText().equals("启用中")) {
			btn.setText("停用中");
			flag = false;
		} else if(btn.getText().equals("停用中")){
			btn.setText("启用中");
			flag = true;
		}
		if(changedPluginMap.containsKey(code)){
			changedPluginMap.remove(code);
			if (flag) sbClient.startApplication(code); else sbClient.stopApplication(code);
		}else {
			AppEnable appEnable=new AppEnable();
			appEnable.setName(code);
			appEnable.setEnable(flag);
			changedPluginMap.put(code, appEnable);
		}
		// Re-sends start/stop for every pending entry, not only this code.
		setPlugin();

	}

	private void setDisplayName(String displayName) {
		tvPluginName.setText(displayName);
	}

	private void setVersion(String ver) {
		tvVersion.setText(ver);
	}

	private void setPlugin() {
		// Goes through every pending choice, so each call resends all entries still in the map.
		for (AppEnable appEnable : changedPluginMap.values()) {
			if (appEnable.getEnable()) {
				sbClient.startApplication(appEnable.getName());
			} else {
				sbClient.stopApplication(appEnable.getName());
			}
		}
	}

	private void setIco(Uri uri) {
		// Clears the old icon first, so a reused row does not show the previous item's image while
		// the new one loads.
		ivPluginIco.setImageDrawable(null);
		this.uri = uri;
		rm.asyncGetImage(uri, new ResourceManager.OnGetDrawableListener() {

			@Override
			public void onGetDrawable(Uri uri, Drawable drawable) {
				// The listener may be called off the UI thread, so the drawable is posted to
				// handler with its Uri for the staleness check.
				Message msg = new Message();
				msg.what = HANDLER_MSG_WHAT_UPDATE_IMAGE;
				msg.obj = new Object[] { uri, drawable };
				handler.sendMessage(msg);

			}

		});
	}

	public int getState() {
		return state;
	}

}
