/*
 * Reads the push server address and reports the device's network state for a given Context.
 * getServiceAddress checks the notification SharedPreferences first and falls back to the
 * notification.properties asset read by loadProperties. Each of the three connectivity checks
 * queries ConnectivityManager and returns false when the context is null or no matching network
 * info exists. getInstance lazily creates one shared object, though the public constructor also
 * allows separate instances.
 */
package com.eltevo.smartbox.pushservice.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.eltevo.smartbox.pushservice.data.DataContainer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class NetUtil {
    private static NetUtil instarnce;
    /**
     * Compile-time switch; when true, the address and any asset open or close failures are written
     * to logcat.
     */
    private static final boolean IF_DEBUG = true;
    public final static String TAG = NetUtil.class.getSimpleName();

    /**
     * Reassigned on every getServiceAddress call; no other method here reads it.
     */
    private SharedPreferences preferences;
    private String serviceAddress;

    /**
     * An address saved under "address" in the notification preferences wins. Otherwise it comes
     * from the notification.properties asset, and is null when that asset cannot be opened.
     */
    public String getServiceAddress(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, and the file name is the same one used for the stored
        // token and appCode keys.
        preferences  =
                context.getSharedPreferences(DataContainer.SPNOTISPKEY, 0);
        // The empty default lets one isEmpty check cover both a missing key and a blank saved
        // value.
        String address = preferences.getString("address", "");
        if (TextUtils.isEmpty(address)) {
            // If the asset is missing, loadProperties returns an empty Properties, so getProperty
            // yields null and that null is returned.
            address = loadProperties(context, "notification.properties").getProperty("address");
        }
        if (IF_DEBUG) { Log.d(TAG, "Smartbox server address is: " + address); }
        return address;
    }

    /**
     * Returns an empty Properties when the asset cannot be opened or read.
     */
    public Properties loadProperties(Context context, String filename) {
        Properties prop = new Properties();
        InputStream is = null;
        try {
            is = context.getAssets().open(filename);
            prop.load(is);
            // This line logs whether or not IF_DEBUG is set.
            Log.d("lhltest", "打开properties");
        } catch (IOException e) {
            if (IF_DEBUG) { Log.w(TAG, "can't find file: " + filename, e); }
            // A fresh object drops any keys that load read before failing partway, so callers get
            // either the whole file or nothing.
            prop = new Properties();
        } finally {
            // is stays null when open threw, so only a stream that was actually opened gets
            // closed.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    if (IF_DEBUG) { Log.w(TAG, "can't close file: " + filename, e); }
                }
            }
        }
        return prop;
    }

    public NetUtil() {
        super();
    }
    /**
     * Creates the shared instance on the first call only.
     */
    public static NetUtil getInstance() {
        if (instarnce == null) {
            instarnce = new NetUtil();
        }
        return instarnce;
    }
    //isNetworkConnected,isMobileConnected,isWifiConnected
    public boolean isNetworkConnected(Context context){
        if (context!=null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Looks at whichever network is currently active, of any type; with no active network
            // the result is false.
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if(mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }
    public boolean isMobileConnected(Context context){
        if (context!=null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mMobileNetworkInfo = mConnectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mMobileNetworkInfo != null) {
                NetworkInfo.State MobileNetworkState = mMobileNetworkInfo
                        .getState();
                // CONNECTING counts as connected, so true can come back before the mobile link
                // carries traffic.
                if (MobileNetworkState == NetworkInfo.State.CONNECTED
                        || MobileNetworkState == NetworkInfo.State.CONNECTING) {
                    return true;
                }
            }
        }
        return false;
    }
    public boolean isWifiConnected(Context context){
        if (context!=null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mWiFiNetworkInfo = mConnectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // The platform returns null for a network type it does not support, which gives false
            // here.
            if (mWiFiNetworkInfo != null) {
                NetworkInfo.State WiFiNetworkState = mWiFiNetworkInfo
                        .getState();
                if (WiFiNetworkState == NetworkInfo.State.CONNECTED
                        || WiFiNetworkState == NetworkInfo.State.CONNECTING) {
                    return true;
                }
            }
        }
        return false;
    }

}
