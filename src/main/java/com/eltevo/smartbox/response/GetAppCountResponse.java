/*
 * Response holding an array of AppCount entries, each pairing a code with a count. setAppsCount
 * raises the array's flag even for a null or empty array.
 */
package com.eltevo.smartbox.response;

public class GetAppCountResponse extends Response implements java.io.Serializable
{
    private AppCount[] appsCount;
    private boolean hasAppsCount = false;

    /**
     * 获取
     */
    public AppCount[] getAppsCount()
    {
        return this.appsCount;
    }

    /**
     * 获取
     */
    public boolean getHasAppsCount()
    {
        return this.hasAppsCount;
    }

    /**
     * 设置
     */
    public void setAppsCount(AppCount[] value)
    {
        this.hasAppsCount = true;
        this.appsCount = value;
    }

    /**
     * 设置
     */
    public void setHasAppsCount(boolean value)
    {
        this.hasAppsCount = value;
    }
}
