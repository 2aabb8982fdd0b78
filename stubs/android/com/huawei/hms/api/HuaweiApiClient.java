package com.huawei.hms.api;

import android.content.Context;

/**
 * Stand-in for the Huawei HMS 2.x HuaweiApiClient (not served by any registry): the builder and
 * callbacks SelectPushType uses. There is no HMS service on this host, so connect() reports
 * ConnectionResult.SERVICE_MISSING to the failure listener.
 */
public class HuaweiApiClient {
	public interface ConnectionCallbacks {
		void onConnected();

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	private OnConnectionFailedListener failedListener;

	public void connect() {
		if (failedListener != null) {
			failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
		}
	}

	public static class Builder {
		private final HuaweiApiClient client = new HuaweiApiClient();

		public Builder(Context context) {
		}

		public Builder addApi(Object api) {
			return this;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			client.failedListener = listener;
			return this;
		}

		public HuaweiApiClient build() {
			return client;
		}
	}
}
