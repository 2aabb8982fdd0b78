package com.huawei.hms.support.api.push;

/**
 * Stand-in for the Huawei HMS 2.x push API (not served by any registry): only the member
 * SelectPushType hands to HuaweiApiClient.Builder.addApi.
 */
public class HuaweiPush {
	public static final String PUSH_API = "HuaweiPush.API";
}
