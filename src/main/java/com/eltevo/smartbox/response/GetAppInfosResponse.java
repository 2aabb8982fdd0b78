/*
 * Response wrapping one AppInfoList with a presence flag. setAppInfoList raises the flag before
 * storing, and setHasAppInfoList sets the flag directly without touching the stored list.
 */
package com.eltevo.smartbox.response;

import com.eltevo.smartbox.common.AppInfoList;

public class GetAppInfosResponse extends Response implements java.io.Serializable
{
    private AppInfoList appInfoList;
    /**
     * False by default, so a fresh response reports no list.
     */
    private boolean hasAppInfoList = false;

    /**
     * 获取
     */
    public AppInfoList getAppInfoList()
    {
        return this.appInfoList;
    }

    /**
     * 获取
     */
    public boolean getHasAppInfoList()
    {
        return this.hasAppInfoList;
    }

    /**
     * 设置
     */
    public void setAppInfoList(AppInfoList value)
    {
        this.hasAppInfoList = true;
        this.appInfoList = value;
    }

    /**
     * 设置
     */
    public void setHasAppInfoList(boolean value)
    {
        this.hasAppInfoList = value;
    }
}
