/*
 * Response holding an array of LaunchPadApp elements under a singular field name. Its presence
 * flag is raised by setLaunchPadApp and overwritten by setHasLaunchPadApp.
 */
package com.eltevo.smartbox.response;

public class GetLaunchPadResponse extends Response implements java.io.Serializable
{
    private LaunchPadApp[] launchPadApp;
    /**
     * False by default, so an untouched response reports no launch pad entries.
     */
    private boolean hasLaunchPadApp = false;

    /**
     * 获取
     */
    public boolean getHasLaunchPadApp()
    {
        return this.hasLaunchPadApp;
    }

    /**
     * 获取
     */
    public LaunchPadApp[] getLaunchPadApp()
    {
        return this.launchPadApp;
    }

    /**
     * 设置
     */
    public void setHasLaunchPadApp(boolean value)
    {
        this.hasLaunchPadApp = value;
    }

    /**
     * 设置
     */
    public void setLaunchPadApp(LaunchPadApp[] value)
    {
        this.hasLaunchPadApp = true;
        this.launchPadApp = value;
    }
}
