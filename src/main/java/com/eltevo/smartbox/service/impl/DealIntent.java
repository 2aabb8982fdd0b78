package com.eltevo.smartbox.service.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Turns an implicit service intent into an explicit one, since startService takes only explicit
 * intents from Android 5.0 on.
 */
public class DealIntent {

	/**
	 * Null unless exactly one service answers the intent's action.
	 */
	public static Intent getExplicitIntent(Context context, Intent implicitIntent) {
		List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentServices(implicitIntent, 0);
		if (resolveInfos == null || resolveInfos.size() != 1) {
			return null;
		}
		ResolveInfo serviceInfo = resolveInfos.get(0);
		Intent explicitIntent = new Intent(implicitIntent);
		explicitIntent.setComponent(new ComponentName(serviceInfo.serviceInfo.packageName, serviceInfo.serviceInfo.name));
		return explicitIntent;
	}
}
