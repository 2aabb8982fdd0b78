package com.eltevo.saaswebview.plugin;

import android.content.Context;

import java.util.HashMap;

/**
 * The plugins a page reaches with plugin.show: each is registered under its code and runs the
 * function a functionCode names; it answers the page through the ServiceInfo.
 */
public class PluginFactory {
    public interface Plugin {
        void execute(Context context, String functionCode, String params, ServiceInfo serviceInfo) throws Exception;
    }

    private static HashMap<String, Plugin> plugins = new HashMap<String, Plugin>();

    /** Registering an existing code replaces its plugin. */
    public static void Register(String code, Plugin plugin) {
        plugins.put(code, plugin);
    }

    public static void execute(Context context, String code, String functionCode, String params, ServiceInfo serviceInfo)
            throws Exception {
        Plugin plugin = plugins.get(code);
        if (plugin == null) {
            throw new Exception("插件不存在: " + code);
        }
        plugin.execute(context, functionCode, params, serviceInfo);
    }
}
