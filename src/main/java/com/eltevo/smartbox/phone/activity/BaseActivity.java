/*
 * A base activity that attaches one ReceiveListener to the application's SBClient in onCreate and
 * removes it in onDestroy. Each client callback is forwarded to an empty protected hook
 * (onUnknowXml, onTimeout or onReceive) that subclasses override. The extra arg or tag argument is
 * dropped on the way.
 */
package com.eltevo.smartbox.phone.activity;

import android.app.Activity;
import android.os.Bundle;

import com.eltevo.smartbox.phone.PhoneApplication;
import com.eltevo.smartbox.request.Request;
import com.eltevo.smartbox.response.Response;
import com.eltevo.smartbox.service.SBClient;

public class BaseActivity extends Activity{
	protected SBClient sbClient;

	/**
	 * A single listener object per activity, so removeReceiveListener in onDestroy gets the same
	 * object that was added.
	 */
	private SBClient.ReceiveListener receiveListener = new SBClient.ReceiveListener() {
		@Override
		public void onUnknowXml(String xml) {
			BaseActivity.this.onUnknowXml(xml);
		}

		@Override
		public void onTimeout(Request req, Object arg) {
			BaseActivity.this.onTimeout(req);
		}

		@Override
		public void onReceive(Request req, Response resp, Object tag) {
			BaseActivity.this.onReceive(req, resp);
		}
	};
	
	public BaseActivity() {
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sbClient = PhoneApplication.getInstance().getClient();
		sbClient.addReceiveListener(receiveListener);
	}

	public boolean isFinish() {
		return true;
	}
	
	@Override
	protected void onDestroy() {
		sbClient.removeReceiveListener(receiveListener);
		// sbClient is null after this, so subclasses must not use it once onDestroy has run.
		sbClient = null;
		super.onDestroy();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	protected void onLogin(boolean result, String msg) {
	}

	protected void onUnknowXml(String xml) {
		
	}

	protected void onTimeout(Request req) {
		
	}
	
	protected void onReceive(Request req, Response resp){
		
	}
}
