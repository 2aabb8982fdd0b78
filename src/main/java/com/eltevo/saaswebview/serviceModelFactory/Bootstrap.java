/*
 * Pairs fourteen service names with their service classes in ServiceFactory from a static
 * initialiser. Run then starts the plugin bootstrap.
 */
package com.eltevo.saaswebview.serviceModelFactory;

import com.eltevo.saaswebview.plugin.PluginBootstrap;

public  class Bootstrap {
    static{
        ServiceFactory.Register("webview", WebViewService.class);
        ServiceFactory.Register("system", SystemService.class);
        ServiceFactory.Register("location", LocationService.class);
        ServiceFactory.Register("camera", CameraService.class);
        ServiceFactory.Register("driver", DriverService.class);
        ServiceFactory.Register("imageView", ImageViewService.class);
        ServiceFactory.Register("file", FileService.class);
        ServiceFactory.Register("data", DataService.class);
        ServiceFactory.Register("event", EventService.class);
        ServiceFactory.Register("plugin", PluginService.class);
        ServiceFactory.Register("selectView", SelectViewService.class);
        ServiceFactory.Register("screen", ScreenService.class);
        ServiceFactory.Register("sns", SnsService.class);
        ServiceFactory.Register("contacts", ContactsService.class);
    }
    public static void Run()
    {
        PluginBootstrap.run();
    }
}
