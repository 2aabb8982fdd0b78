/*
 * Forwards a page's plugin call to PluginFactory: show reads the optional code, functionCode and
 * params fields, leaving each null when absent or JSON null, and passes them with this call's
 * callback id, web view and context. Exceptions are only printed, and the result is empty either
 * way, so any reply must come from the plugin.
 */
package com.eltevo.saaswebview.serviceModelFactory;

import android.util.Log;

import com.eltevo.saaswebview.plugin.PluginFactory;
import com.eltevo.saaswebview.plugin.ServiceInfo;

import org.json.JSONObject;

public class PluginService extends Service {
    public ServiceResult show(String args) {
        Log.i("jerryTest", "show: " + args);
        try {
            JSONObject argsJson = new JSONObject(args);
            String code = null;
            String functionCode = null;
            String value = null;
            if (!argsJson.isNull("code")) {
                code = argsJson.getString("code");
            }
            if (!argsJson.isNull("functionCode")) {
                functionCode = argsJson.getString("functionCode");
            }
            if (!argsJson.isNull("params")) {
                value = argsJson.getString("params");
            }
            ServiceInfo serviceInfo = new ServiceInfo();
            serviceInfo.setCallbackID(getCallbackId());
            serviceInfo.setWebView(getWebView());
            serviceInfo.setContext(getContext());
            PluginFactory.execute(getContext(), code, functionCode, value, serviceInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return End();
    }

}
