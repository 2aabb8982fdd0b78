package com.eltevo.saaswebview.plugin;

/**
 * Runs once, when the bridge takes its first call, after the services are registered: the app
 * registers its plugins here (PluginFactory.Register). This app ships none.
 */
public class PluginBootstrap {
    public static void run() {
    }
}
