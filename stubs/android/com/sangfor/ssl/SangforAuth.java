/*
 * Stand-in for the Sangfor SSL VPN SDK's entry class (the vendor SDK is not served): the members
 * VPNManager calls. There is no VPN on this machine, so it reports none: init, login and logout
 * fail and the error text says so.
 */
package com.sangfor.ssl;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SangforAuth {
    private static final SangforAuth INSTANCE = new SangforAuth();

    private final Map<String, String> loginParams = new HashMap<>();

    public static SangforAuth getInstance() {
        return INSTANCE;
    }

    public void init(Application application, Context context, IVpnDelegate delegate, int mode) {
    }

    public boolean vpnInit(long ip, int port) {
        return false;
    }

    public void setLoginParam(String key, String value) {
        loginParams.put(key, value);
    }

    public boolean vpnLogin(int authType) {
        return false;
    }

    public boolean vpnLogout() {
        return false;
    }

    public String vpnGeterr() {
        return "no VPN on this device";
    }
}
