/*
 * Holds the description of one named application entry: its package, the launch, service and
 * broadcast actions it declares, its tips name, its version code and whether it takes
 * notifications. PackageHelper builds one instance for each comma-separated name in an installed
 * package's AppName meta-data and keys it by appName, so several instances can share one
 * packageName.
 */
package com.eltevo.smartbox.apackage;

//this class is used for share informations about package
public class PackageApp
{
	/**
	 * Map key in PackageHelper; each name from a package's AppName list gets its own instance.
	 */
	private String appName;
	private String appTipsName;
	private String packageName;
	private String launchAction;
	private String serviceAction;
	private String broadcastAction;//接收消息的广播action
	
	//the version of application that supported 
	private int buildVer;
	/**
	 * Set true only when the package's SupportNotify JSON lists this appName, and in that case
	 * appTipsName and broadcastAction are set too.
	 */
	private boolean isSupportNotify;
	
	public String getAppName() 
	{
		return appName;
	}
	public void setAppName(String appName)
	{
		this.appName = appName;
	}
	public String getPackageName()
	{
		return packageName;
	}
	public void setPackageName(String packageName)
	{
		this.packageName = packageName;
	}
	public String getLaunchAction()
	{
		return launchAction;
	}
	public void setLaunchAction(String launchAction)
	{
		this.launchAction = launchAction;
	}
	public String getServiceAction()
	{
		return serviceAction;
	}
	public void setServiceAction(String serviceAction)
	{
		this.serviceAction = serviceAction;
	}
	public int getBuildVer() {
		return buildVer;
	}
	public void setBuildVer(int buildVer) {
		this.buildVer = buildVer;
	}
	public boolean isSupportNotify() {
		return isSupportNotify;
	}
	public void setSupportNotify(boolean isSupportNotify) {
		this.isSupportNotify = isSupportNotify;
	}
    public String getAppTipsName() {
        return appTipsName;
    }
    public void setAppTipsName(String appTipsName) {
        this.appTipsName = appTipsName;
    }
    public String getBroadcastAction() {
        return broadcastAction;
    }
    public void setBroadcastAction(String broadcastAction) {
        this.broadcastAction = broadcastAction;
    }	
	
	
	
}
