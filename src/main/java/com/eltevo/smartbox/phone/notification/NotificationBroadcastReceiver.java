/*
 * Handles a broadcast whose JSON payload may name a package in its module field. When the client
 * is logged in, it brings ShowMainActivity forward and then starts the launch action that
 * PackageHelper returns for that package. A payload without module does nothing, and failures
 * after the extras are read are only printed.
 */
package com.eltevo.smartbox.phone.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.eltevo.smartbox.apackage.PackageHelper;
import com.eltevo.smartbox.phone.ClientManager;
import com.eltevo.smartbox.phone.PhoneApplication;
import com.eltevo.smartbox.phone.activity.ShowMainActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle data = intent.getExtras();
		// The extras must carry a payload string holding a JSON object; parse errors are caught
		// below.
		String payload = data.getString("payload");
		
		try {
			String packName = getNotifyCationModule(payload);
			if(packName==null){
				return;
			}
			if(PhoneApplication.getInstance().getClient().isLogin()){
				ClientManager clientManager = PhoneApplication.getInstance().getClientManager();
		        Intent mainIntent = new Intent();
		        mainIntent.setClass(clientManager.getActivity(), ShowMainActivity.class);
		        // CLEAR_TOP removes activities above an existing ShowMainActivity, so the module
		        // opens on top of the main screen.
		        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        clientManager.getActivity().startActivity(mainIntent);
		        String action = PackageHelper.getLaunchAction(packName);
		        if (action != null) {
		            Intent newIntent = new Intent(action);
		            // NEW_TASK is needed because this start uses the Application context rather
		            // than an Activity.
		            newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		            clientManager.getActivity().getApplication().startActivity(newIntent);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	public String getNotifyCationModule(String payload) throws JSONException {
		String packName = null;
		JSONObject jo = new JSONObject(payload);
		// A missing module key yields null, which onReceive treats as nothing to do. A payload
		// that is not a JSON object throws JSONException.
		if(jo.has("module")){
			packName = jo.getString("module");
		}
		return packName;
	}

}
