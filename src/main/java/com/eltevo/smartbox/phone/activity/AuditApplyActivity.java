/*
 * Shows the user name, a device id and the binding status, and lets the user send a binding
 * request. The status comes from the BIND_STATUS intent extra. A value of 301 or 302 turns the
 * button into a plain back button, and any other value, including the default 0, leaves it wired
 * to auditApply. auditApply builds a Register item on a new thread and sends it through the shared
 * SBClient. The response, timeout and exception paths each return to the UI thread to close the
 * progress dialog and show a toast.
 */
package com.eltevo.smartbox.phone.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltevo.smartbox.aidl.SCPSimpleItem;
import com.eltevo.smartbox.aidl.SCPSimpleReceiveCallback;
import com.eltevo.smartbox.phone.PhoneApplication;
import com.eltevo.smartbox.phone.R;
import com.eltevo.smartbox.phone.common.SmartBoxLog;
import com.eltevo.smartbox.phone.common.UtilToast;
import com.eltevo.smartbox.service.SBClient;

import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请验证页面
 *
 */
public class AuditApplyActivity extends Activity {

	/**
	 * 设备绑定申请已提交，等待审核
	 */
	public static final int DEVICE_BINDING = 301;
	
	/**
	 * 设备绑定拒绝
	 */
	public static final int DEVICE_BIND_REJECT  = 302;
	
	private Button btnAudit;
	/**
	 * Taken from the application when the activity is constructed, so the application must already
	 * hold its client by then.
	 */
	private SBClient client = PhoneApplication.getInstance().getClient();
	private TextView tvDeviceID, tvUserName, tvBindStatus;
	private ProgressDialog pd;
	public static final String BINDSTATUS="BIND_STATUS";
	/**
	 * Defaults to 0 when the extra is missing, which matches neither case of the switch below, so
	 * the apply button stays active.
	 */
	private int bindStatus=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audit_apply);
		btnAudit = (Button) findViewById(R.id.audit_apply_btn);
		tvDeviceID = (TextView) findViewById(R.id.audit_apply_device_tv);
		tvUserName = (TextView) findViewById(R.id.audit_apply_uname_tv);
		tvBindStatus = (TextView) findViewById(R.id.audit_apply_bind_status_tv);
		
		
		pd= new ProgressDialog(this);
		pd.setMessage("申请中");
		
		String userName = getIntent().getStringExtra("userName");
		
		bindStatus = getIntent().getIntExtra("BIND_STATUS", 0);
		
		tvUserName.setText("用户名:" + userName);
		btnAudit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pd.show();
				auditApply();
			}
		});
		
		tvDeviceID.setText("设备号:" + getDeviceId_2());
		
		// The setOnClickListener calls in these cases replace the apply listener set above, so for
		// 301 and 302 the button only closes the page.
		switch (bindStatus) {
		
		case DEVICE_BINDING:
			tvBindStatus.setText("您的申请已提交，将由管理员审核后开通。");
			btnAudit.setText("返回");
			btnAudit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					finish();
				}
			});
			break;
			
		case DEVICE_BIND_REJECT: 
			tvBindStatus.setText("申请被驳回，请联系管理员。");
			btnAudit.setText("返回");
			btnAudit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			break;
		}
	}
	
	/**
	 * Sends from a new thread. pd is already showing when this runs, and each outcome path ends by
	 * dismissing it.
	 */
	private void auditApply(){
		new Thread(){
			@Override
			public void run() {
				
				SCPSimpleItem reqItem = new SCPSimpleItem();
				reqItem.setCommond("Register");
				JSONObject jsonContent = new JSONObject();
				try {
					JSONObject jsonParam = new JSONObject();
					// The payload is an object with one empty AuditApply member, so the sent
					// content is {"AuditApply":{}}.
					jsonContent.put("AuditApply", jsonParam);
				} catch (JSONException e1) {
					Log.e("xlftest", "", e1);
				}
				SmartBoxLog.i("xlftest", "authenticate jsonContent.toString():"+jsonContent.toString());
				reqItem.setContent(jsonContent.toString());
				  
				try {
					// The callbacks may run off the UI thread, so every view change is posted with
					// runOnUiThread.
					client.asyncSenSCPItem(reqItem, new SCPSimpleReceiveCallback() {
					      @Override
					      public void onReceiveItem(final SCPSimpleItem respItem, int arg1, String arg2) {
					        runOnUiThread(new Runnable() {
					          public void run() {
					            // A null response counts as failure: the dialog closes with a toast and
					            // the button keeps its apply action.
					            if (respItem != null) {
					            	pd.dismiss();
					            	// On success the page switches to the same state as
					            	// BIND_STATUS 301: submitted text and a back button.
					            	tvBindStatus.setText("您的申请已提交，将由管理员审核后开通。");
					            	UtilToast.show("申请成功");
					            	btnAudit.setText("返回");
					            	btnAudit.setOnClickListener(new View.OnClickListener() {
										
										@Override
										public void onClick(View v) {
											finish();
										}
									});
					            } else {
					            	pd.dismiss();
					            	UtilToast.show("申请失败");
					            }
					          }
					        });
					      }
					      
					      @Override
					      public void onTimeout(int arg0, String arg1) {
					        showApplyFailed();
					      }
					    }, 0, "");
				} catch (RemoteException e) {
					e.printStackTrace();
					showApplyFailed();
				} catch (TimeoutException e) {
					e.printStackTrace();
					showApplyFailed();
				}
			}
		}.start();
		
	}
	
	/**
	 * Shared by the timeout callback and both exception paths. It posts to the UI thread because
	 * its callers run on the worker or callback thread.
	 */
	private void showApplyFailed(){
		runOnUiThread(new Runnable() {
			public void run() {
				pd.dismiss();
				UtilToast.show("申请失败");
			}
		});
	}
	
	/**
	 * Joins the telephony device id and the Wi-Fi MAC address, then strips every colon. For
	 * example, "123" and "aa:bb" give "123aabb".
	 */
	private String getDeviceId_2(){
        WifiManager wifi=(WifiManager) this.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info=wifi.getConnectionInfo();
         TelephonyManager tm=(TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
         String deviceId = tm.getDeviceId() + (info.getMacAddress());
         deviceId = deviceId.replace(":", "");
         
        return deviceId;
    
	}
}
