/*
 * Lets a user ask for this device to be bound to their account. onCreate reads the user label and
 * password from the intent extras and builds a device id from the telephony id and the Wi-Fi MAC
 * address. It also registers a ReceiveListener on the shared SBClient, which stays registered
 * until onDestroy. Tapping apply sends an ApplyDeviceBindRequest and then shows a non-cancellable
 * dialog. A SuccessResponse closes the page, while any other response or a timeout dismisses the
 * dialog with a failure toast.
 */
package com.eltevo.smartbox.phone.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltevo.smartbox.client.ui.util.UtilToast;
import com.eltevo.smartbox.phone.PhoneApplication;
import com.eltevo.smartbox.phone.R;
import com.eltevo.smartbox.request.ApplyDeviceBindRequest;
import com.eltevo.smartbox.request.Request;
import com.eltevo.smartbox.response.Response;
import com.eltevo.smartbox.response.SuccessResponse;
import com.eltevo.smartbox.service.SBClient;

public class DeviceBindActivity extends BaseRecordLockTimeActivity {

	private String userid;
	private String deviceid;
	private String userpwd;
	private final int WAIT_DIALOG_ID = 123654789;
	private ProgressDialog wProgress;
	private SBClient client;
	private SBClient.ReceiveListener receiveListener = new SBClient.ReceiveListener() {

		@Override
		public void onUnknowXml(String xml) {

		}

		@Override
		public void onTimeout(Request req, Object arg) {
			onBindFailed();
		}

		@Override
		public void onReceive(final Request req, final Response resp,
				final Object param) {
			// Success closes the page; errors and timeouts dismiss the progress dialog.
			if (resp instanceof SuccessResponse) {
				DeviceBindActivity.this.runOnUiThread(new Runnable() {
					public void run() {
						onSuccessReceive(req, resp, param);
					}
				});
			} else {
				onBindFailed();
			}
		}
	};

	/**
	 * Toasts only while the dialog is showing, so a failure that arrives before the dialog is
	 * shown, or after it has closed, stays silent.
	 */
	private void onBindFailed() {
		runOnUiThread(new Runnable() {
			public void run() {
				if (wProgress != null && wProgress.isShowing()) {
					hideProgressDialog();
					UtilToast.show(DeviceBindActivity.this, "申请失败");
				}
			}
		});
	}
	
	/**
	 * Runs on the UI thread. It repeats the SuccessResponse check, so a call with any other
	 * response does nothing.
	 */
	protected void onSuccessReceive(Request req, Response resp, Object param) {	
		if (resp instanceof SuccessResponse) {
			try {
				UtilToast.show(this, "申请成功");
				hideProgressDialog();
				finish();
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_binding);
		setTitle("申请设备绑定");
	
		Bundle bundle = getIntent().getExtras();
		// The extras are read without a null check, so the page must be started with the USERLABEL
		// and USERPWD extras.
		userid = bundle.getString("USERLABEL");
		userpwd = bundle.getString("USERPWD");
		WifiManager wifi = (WifiManager) this
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		if (deviceid == null) {
			// Unlike the audit page, this id keeps the colons of the MAC address.
			deviceid = tm.getDeviceId() + (info.getMacAddress());
		}
		client = PhoneApplication.getInstance().getClient();
		client.addReceiveListener(receiveListener);
		findViews();

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private void findViews() {
		TextView userlabelText = (TextView) findViewById(R.id.device_binding_devicenumber_tv);
		userlabelText.setText(userid);

		TextView deviceidText = (TextView) findViewById(R.id.device_binding_devicenumber_input_tv);
		deviceidText.setText(deviceid);
		Button applyButton = (Button) findViewById(R.id.device_binding_apply_btn);
		applyButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sendApplyDeviceRequest();
			}
		});
	}

	/**
	 * Creates a new dialog on each call and keeps it in wProgress, which hideProgressDialog and
	 * onBindFailed read.
	 */
	public void showProgressDialog() {
		wProgress = new ProgressDialog(this);
		wProgress.setTitle("提示");
		wProgress.setMessage("正在提交申请...");
		wProgress.setIndeterminate(true);
		wProgress.setCancelable(false);
		wProgress.show();
	}

	/**
	 * Assumes showProgressDialog has already run, because wProgress is null before that.
	 */
	private void hideProgressDialog() {
		wProgress.dismiss();

	}

	@Override
	protected void onDestroy() {
		client.removeReceiveListener(receiveListener);
		super.onDestroy();
	}

	private void sendApplyDeviceRequest() {
		ApplyDeviceBindRequest request = new ApplyDeviceBindRequest();
		request.setDeviceId(deviceid);
		request.setUserUid(userid);
		request.setUserPwd(userpwd);
		try {
			// Sends without waiting; the answer arrives later through receiveListener.
			client.asyncSendReq(request);
		} catch (Exception e) {
			e.printStackTrace();
			UtilToast.show(this, "申请失败");
			return;
		}
		// Shown only once the request has been sent.
		showProgressDialog();
	}

}
