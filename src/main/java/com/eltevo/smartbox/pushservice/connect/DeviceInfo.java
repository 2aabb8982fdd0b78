/*
 * Collects a device id and a MAC address into fields and renders them as a JSON string. setUuid
 * and setMacAddress must be called before getDeviceInfo, since the getters only return what those
 * setters stored; a field left null is left out of the JSON. Below API 23 the MAC comes from the
 * Wi-Fi manager, and from API 23 on it comes from the first network interface that reports a
 * hardware address.
 */
package com.eltevo.smartbox.pushservice.connect;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {
    private Context context;
    private String uuid;
    private String macAddress;

    public DeviceInfo(Context context) {
        this.context = context;
    }

    /**
     * 设置UUID REQUIRED android.permission.READ_PHONE_STATE; where the system refuses the device id
     * (Android 10 on) the uuid stays out.
     */
    public void setUuid() {
        // If getDeviceId throws SecurityException, uuid keeps its previous value, which is null on
        // a fresh object.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
        try {
            this.uuid = tm.getDeviceId();
        } catch (SecurityException e) {
            Log.w("service frame", "no device id: " + e);
        }
    }

    /**
     * 设置MAC地址 needs permission: android.Manifest.permission.ACCESS_WIFI_STATE
     */
    public void setMacAddress() {


        if (Build.VERSION.SDK_INT < 23) {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);//获取wifi管理器
            WifiInfo winfo = wifi.getConnectionInfo();//获取wifi信息
            String macAddress = winfo.getMacAddress();//获取mac地址
            this.macAddress = macAddress;
            Log.i("service frame", "setMacAddress: " + macAddress);
        } else {

            // Interfaces are scanned in enumeration order and the first with a non-empty hardware
            // address wins; interfaces without one give null from bytesToString and are skipped.
            Enumeration<NetworkInterface> interfaces = null;
            try {
                interfaces = NetworkInterface.getNetworkInterfaces();
            } catch (SocketException e) {
                e.printStackTrace();
            }
            String mac = null;
            if (interfaces != null) {
                while (interfaces.hasMoreElements()) {

                    //获取所有的网络接口
                    NetworkInterface iF = interfaces.nextElement();

                    try {
                        //转换为字节数组
                        byte[] addr = iF.getHardwareAddress();
                        //格式化输出
                        mac = bytesToString(addr);
                        if (mac != null) {
                            break;
                        }
                    } catch (SocketException e) {
                        e.printStackTrace();
                    }
                }
                // If no interface reports a hardware address, macAddress becomes null and
                // getDeviceInfo omits it.
                this.macAddress = mac;
            } else {
                // Used only when the interface list itself cannot be obtained.
                this.macAddress = "02:00:00:00:00:00";
            }
            Log.i("service frame", "setMacAddress: " + macAddress);
        }
    }

    /**
     * Formats bytes as upper-case hex pairs joined by colons, e.g. {0x0A, 0x1B} gives "0A:1B";
     * null or empty input gives null.
     */
    private String bytesToString(byte[] bytes) {
        String returnStr = null;
        if (null != bytes && 0 != bytes.length) { //判断byte数组是否为空
            StringBuilder buf = new StringBuilder();
            for (byte b : bytes) {
                buf.append(String.format("%02X:", b));
            }
            if (0 < buf.length()) {
                buf.deleteCharAt(buf.length() - 1);//去掉多余的":"
            }
            returnStr = buf.toString();
        }
        return returnStr;
    }


    public String getUuid() {
        return uuid;
    }


    public String getMacAddress() {
        return macAddress;
    }

    /**
     * 返回 设备信息JSON格式类型, 包含 "uuid" 与 "macAddress" 字段
     *
     * @return deviceInfojson Type
     */
    public String getDeviceInfo() throws JSONException {
        // Only keys that were put appear, so with both values null the result is "{}".
        JSONObject jsonObj = new JSONObject();
        if (getUuid() != null) {
            jsonObj.put("uuid", getUuid());
        }
        if (getMacAddress() != null) {
            jsonObj.put("macAddress", getMacAddress());
        }
        return jsonObj.toString();
    }

}
