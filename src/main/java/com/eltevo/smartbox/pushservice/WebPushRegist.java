/*
 * Keeps a device's push token registered with a web server under a user id. The constructor reads
 * the token from the "notification" SharedPreferences and falls back to
 * assets/notification.properties when the register URL, appid, pf or deregister URL is empty.
 * setUid first posts a deregistration to the discard URL on a background thread and, after a 200
 * reply, posts the registration on that same thread. deleteUid reloads the asset settings and
 * posts only the deregistration. All requests share one HttpClient and serialize on its monitor.
 */
package com.eltevo.smartbox.pushservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.eltevo.smartbox.pushservice.log.NotificationServiceLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class WebPushRegist {
	/**
	 * Fired when a deregistration gets a non-200 reply, or when startReguser succeeds for the uid
	 * "anonymous".
	 */
	public static interface isNeedRegister {
		void isRegister();
	}

	/**
	 * 注册服务url
	 */
	private String url;
	private String appid;
	private String pf;
	private String uid;
	/**
	 * 手机的设备id
	 */
	private String devid;
	/**
	 * 注销服务url
	 */
	private String urldiscard;

	/**
	 * Shared by every request thread; each request holds its monitor from sending until the reply
	 * body is read or consumed.
	 */
	private HttpClient client;
	public WebPushRegist.isNeedRegister needRegister;
	private SharedPreferences notificationSP;

	private boolean isDebug = false;

	/**
	 * Caps disCardUser attempts per setUid call, since setUid resets discardTries to 0. Example:
	 * attempts 1 and 2 fail, and ++discardTries gives 1 and 2, both below 3, so each retries; the
	 * third failure gives 3 and stops.
	 */
	private static final int DISCARD_TRIES = 3;
	private int discardTries;

	private Context context;

	public WebPushRegist(Context context, String RegisterUesrUrl, String appid,
			String pf, String DeregisterUesrUrl) {
		this.url = RegisterUesrUrl;
		this.appid = appid;
		this.pf = pf;

		notificationSP = context.getSharedPreferences("notification",
				Context.MODE_PRIVATE);
		this.devid = notificationSP.getString("token", "");
		this.context = context;
		this.urldiscard = DeregisterUesrUrl;
		// The asset fallback replaces all four settings, not only the empty ones, and rereads the
		// token.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(appid)
				|| TextUtils.isEmpty(pf) || TextUtils.isEmpty(urldiscard)) {
			this.webReg(context);
		}
		client = new DefaultHttpClient();

	}

	/**
	 * The uid is stored before disCardUser starts because startReguser later sends it. With no
	 * token yet, nothing is sent and no registration happens for this uid.
	 */
	public void setUid(String uid) {
		this.uid = uid;
		discardTries = 0;
		Log.d("service frame", "web注册");
		NotificationServiceLog.debug("service frame", "web注册");
		if (TextUtils.isEmpty(devid)) {
			NotificationServiceLog.debug("service frame", "Token获取失败");
		} else {
			disCardUser();
		}
	}

	public void deleteUid() {
		Log.d("service frame", "web退出删除");
		NotificationServiceLog.debug("service frame", "web退出删除");
		// Any settings passed to the constructor are replaced by the asset values before the
		// deregistration is sent.
		this.webReg(context);//再次读取一遍配置
		onlyDisCardUser();
	}

	/**
	 * Runs on a new thread. startReguser is called on this same thread, and only after a 200
	 * reply. On any other status it notifies needRegister and tries again, DISCARD_TRIES times in
	 * all. An exception ends the attempt with no retry.
	 */
	public void disCardUser() {
		new Thread() {

			public void run() {
				// Each request builds its own HttpPost rather than sharing the field.
				HttpPost httpPost = new HttpPost(urldiscard);
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("appid", appid));
				params.add(new BasicNameValuePair("pf", pf));
				Log.d("pushtest", "token=" + devid);

				NotificationServiceLog.debug("pushtest", "token=" + devid);
				// With no token yet, the thread waits 5 seconds once and then rereads the token;
				// the request goes out with whatever is stored then, possibly an empty value.
				if (devid.equals("") || devid == null) {
					try {
						Thread.sleep(5000);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}

				}
				devid = notificationSP.getString("token", "");

				Log.d("service frame", "web删除数据token=" + devid);
				Log.d("service frame", "urldiscard=" + urldiscard);
				Log.d("service frame", "httpPost=" + httpPost);

				NotificationServiceLog.debug("service frame", "web删除数据token=" + devid);
				NotificationServiceLog.debug("service frame", "urldiscard=" + urldiscard);
				NotificationServiceLog.debug("service frame", "httpPost=" + httpPost);
				params.add(new BasicNameValuePair("devid", devid));

				synchronized (client) {
				try {
					httpPost.setEntity(new UrlEncodedFormEntity(params,"UTF-8"));
					HttpResponse httpResponse = client.execute(httpPost);
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						Log.d("service frame", "web删除数据成功");
						NotificationServiceLog.debug("service frame", "web删除数据成功");
						// The reply is read first: the client's one connection is free only then.
						String result = EntityUtils.toString(httpResponse
								.getEntity());
						// startReguser synchronizes on client again; Java monitors are reentrant,
						// so this thread keeps the lock and registers before any queued request
						// runs.
						startReguser();
						if (result != null) {
							if (result.equals("")) {

							}
						}
					} else {
						if (needRegister != null) {
							needRegister.isRegister();
						}
						Log.d("service frame", "web删除数据失败");
						NotificationServiceLog.debug("service frame", "web删除数据失败");
						EntityUtils.consume(httpResponse.getEntity());
						if (++discardTries < DISCARD_TRIES) {
							// The retry runs on a new thread, which blocks until this thread
							// leaves the synchronized block.
							disCardUser();
						}
					}

				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				}

			};
		}.start();
	}

	/**
	 * The same deregistration as disCardUser, but with no token wait or reread, no retry and no
	 * follow-up registration; it sends devid as it stands.
	 */
	public void onlyDisCardUser() {
		new Thread() {

			public void run() {
				HttpPost httpPost = new HttpPost(urldiscard);
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("appid", appid));
				params.add(new BasicNameValuePair("pf", pf));
				Log.d("pushtest", "token=" + devid);

				Log.d("service frame", "web删除数据token=" + devid);
				NotificationServiceLog.debug("pushtest", "token=" + devid);
				NotificationServiceLog.debug("service frame", "web删除数据token=" + devid);
				params.add(new BasicNameValuePair("devid", devid));
				synchronized (client) {
				try {
					httpPost.setEntity(new UrlEncodedFormEntity(params,"UTF-8"));
					HttpResponse httpResponse = client.execute(httpPost);
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						Log.d("service frame", "web删除数据成功");
						NotificationServiceLog.debug("service frame", "web删除数据成功");
						String result = EntityUtils.toString(httpResponse
								.getEntity());
						if (result != null) {
							if (result.equals("")) {

							}
						}
					} else {
						if (needRegister != null) {
							needRegister.isRegister();
						}
						Log.d("service frame", "web删除数据失败");
						NotificationServiceLog.debug("service frame", "web删除数据失败");
						EntityUtils.consume(httpResponse.getEntity());
					}

				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				}

			};
		}.start();
	}

	/**
	 * 进行web推送注册
	 */
	public void startReguser() {
		// Runs on the caller's thread and blocks it for the whole request, which is why
		// disCardUser calls it from its worker thread. The stage field is "dev" only after
		// setDebug(true).
		HttpPost httpPost = new HttpPost(url);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("appid", appid));
		params.add(new BasicNameValuePair("pf", pf));
		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("devid", devid));
		// 通知开发环境还是线上环境
		// dev:开发环境
		// prod:线上环境
		String stage = isDebug ? "dev" : "prod";
		params.add(new BasicNameValuePair("stage", stage));
		Log.d("service frame", "appid值=" + appid);
		Log.d("service frame", "pf值=" + pf);
		Log.d("service frame", "uid值=" + uid);
		Log.d("service frame", "devid值=" + devid);
		NotificationServiceLog.debug("service frame", "appid值=" + appid);
		NotificationServiceLog.debug("service frame", "pf值=" + pf);
		NotificationServiceLog.debug("service frame", "uid值=" + uid);
		NotificationServiceLog.debug("service frame", "devid值=" + devid);
		synchronized (client) {
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse httpResponse = client.execute(httpPost);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				System.out.println("数据发送成功");
				Log.d("service frame", "token值=" + devid);
				Log.d("service frame", "web注册成功");
				NotificationServiceLog.debug("service frame", "token值=" + devid);
				NotificationServiceLog.debug("service frame", "web注册成功");
				System.out.println("uid=" + uid);
				String result = EntityUtils.toString(httpResponse.getEntity());
				if (needRegister != null) {
					// On success the callback fires only for the uid "anonymous"; other uids
					// finish silently.
					if (uid.equals("anonymous")) {
						needRegister.isRegister();
					}
				}
				if (result != null) {
					if (result.equals("")) {

					}
				}
			} else {
				Log.d("service frame", "web注册失败");
				NotificationServiceLog.debug("service frame", "web注册失败");
				EntityUtils.consume(httpResponse.getEntity());
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		}

	}

	/**
	 * 重新进行web端推送信息的注册
	 */
	public void startRequest() {

		System.out.println("进行了重新注册web");

		// Sends the same fields as startReguser except stage, on its own thread, with no callback
		// and no retry.
		new Thread() {
			@Override
			public void run() {
				HttpPost httpPost = new HttpPost(url);
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("appid", appid));
				params.add(new BasicNameValuePair("pf", pf));
				params.add(new BasicNameValuePair("uid", uid));
				params.add(new BasicNameValuePair("devid", devid));
				synchronized (client) {
				try {
					httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
					HttpResponse httpResponse = client.execute(httpPost);
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						Log.d("service frame", "token值=" + devid);
						Log.d("service frame", "web注册成功");
						NotificationServiceLog.debug("service frame", "token值=" + devid);
						NotificationServiceLog.debug("service frame", "web注册成功");
						String result = EntityUtils.toString(httpResponse.getEntity());
						if (result != null) {
							if (result.equals("")) {
							}
						}
					} else {
						Log.d("service frame", "web注册失败");
						NotificationServiceLog.debug("service frame", "web注册失败");
						EntityUtils.consume(httpResponse.getEntity());
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				}
			}
		}.start();

	}

	/**
	 * 使用assets下的默认文件
	 * 
	 * @param context
	 */
	private void webReg(Context context) {
		// Overwrites every setting from the assets file whatever its current value. A key missing
		// from the file, or a missing file, leaves that field null.
		Properties properties = loadProperties(context, "notification.properties");

		url = properties.getProperty("url");
		appid = properties.getProperty("appid");
		pf = properties.getProperty("pf");
		// The token always comes from preferences, never from the assets file.
		devid = notificationSP.getString("token", "");
		urldiscard = properties.getProperty("urldiscard");

		Log.d("service frame", "服务端没有推送配置信息，读取手机端的配置文件");
		NotificationServiceLog.debug("service frame", "服务端没有推送配置信息，读取手机端的配置文件");
	}

	/**
	 * Takes the given settings, then falls back to the assets file for all four when any of them
	 * is empty, as the constructor does.
	 */
	private void webReg(Context context, String RegisterUesrUrl, String appid,
			String pf, String DeregisterUesrUrl) {
		this.url = RegisterUesrUrl;
		this.appid = appid;
		this.pf = pf;
		this.devid = notificationSP.getString("token", "");
		this.urldiscard = DeregisterUesrUrl;

		Log.d("service frame", "url=" + url);
		Log.d("service frame", "urldiscard=" + urldiscard);
		NotificationServiceLog.debug("service frame", "url=" + url);
		NotificationServiceLog.debug("service frame", "urldiscard=" + urldiscard);
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(appid)
				|| TextUtils.isEmpty(pf) || TextUtils.isEmpty(urldiscard)) {
			Properties properties = loadProperties(context, "notification.properties");
			this.url = properties.getProperty("url");
			this.appid = properties.getProperty("appid");
			this.pf = properties.getProperty("pf");
			this.devid = notificationSP.getString("token", "");
			this.urldiscard = properties.getProperty("urldiscard");
			Log.d("service frame", "服务端没有推送配置信息，读取手机端的配置文件");
			NotificationServiceLog.debug("service frame", "服务端没有推送配置信息，读取手机端的配置文件");
		}

	}

	/**
	 * Returns an empty Properties when the asset cannot be opened, so every key reads as missing.
	 */
	private Properties loadProperties(Context context, String filename) {
		Properties prop = new Properties();
		InputStream is = null;
		try {
			is = context.getAssets().open(filename);
			// If load fails part way, keys read before the failure stay in prop.
			prop.load(is);
		} catch (IOException e) {
			Log.w("ss", "can't find file: " + filename, e);
			NotificationServiceLog.debug("ss",
					"can't find file: " + filename + Log.getStackTraceString(e));
			return prop;
		} finally {
			// The finally block closes the stream on both the normal and the early return.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return prop;
	}

	public void setIsNeedRegister(WebPushRegist.isNeedRegister needRegister) {
		this.needRegister = needRegister;
	}

	public void setDebug(boolean isDebug) {
		this.isDebug = isDebug;
	}
}
