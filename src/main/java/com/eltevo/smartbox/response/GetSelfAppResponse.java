/*
 * Response holding an array of AppEnable entries with a presence flag.
 */
package com.eltevo.smartbox.response;

import com.eltevo.smartbox.common.AppEnable;

public class GetSelfAppResponse extends Response implements java.io.Serializable
{
    private AppEnable[] applications;
    private boolean hasApplications = false;

    /**
     * 获取
     */
    public AppEnable[] getApplications()
    {
        return this.applications;
    }

    /**
     * 获取
     */
    public boolean getHasApplications()
    {
        return this.hasApplications;
    }

    /**
     * 设置
     */
    public void setApplications(AppEnable[] value)
    {
        // Replaces any earlier array outright and raises the flag, so a null or empty array still
        // reads as present.
        this.hasApplications = true;
        this.applications = value;
    }

    /**
     * 设置
     */
    public void setHasApplications(boolean value)
    {
        this.hasApplications = value;
    }
}
