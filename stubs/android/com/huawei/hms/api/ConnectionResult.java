package com.huawei.hms.api;

/**
 * Stand-in for the Huawei HMS 2.x ConnectionResult (not served by any registry): the error code
 * that HuaweiApiClient reports to its failure listener.
 */
public class ConnectionResult {
	/** No HMS service on this device. */
	public static final int SERVICE_MISSING = 1;

	private final int errorCode;

	public ConnectionResult(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
