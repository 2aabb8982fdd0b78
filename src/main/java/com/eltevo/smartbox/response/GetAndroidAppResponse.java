/*
 * Response holding two independent arrays, one of Package4Android entries and one of
 * Application4Android entries, each with its own presence flag. Setting one array leaves the other
 * array and its flag untouched, so a response may mark either, both or neither as present.
 */
package com.eltevo.smartbox.response;

import com.eltevo.smartbox.common.Application4Android;
import com.eltevo.smartbox.common.Package4Android;

public class GetAndroidAppResponse extends Response implements java.io.Serializable
{
    private Package4Android[] packages;
    private boolean hasPackages = false;
    /**
     * Both arrays are stored by reference, so the caller's array is shared rather than copied.
     */
    private Application4Android[] applications;
    private boolean hasApplications = false;

    /**
     * 获取
     */
    public Application4Android[] getApplications()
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
     * 获取
     */
    public boolean getHasPackages()
    {
        return this.hasPackages;
    }

    /**
     * 获取
     */
    public Package4Android[] getPackages()
    {
        return this.packages;
    }

    /**
     * 设置
     */
    public void setApplications(Application4Android[] value)
    {
        this.hasApplications = true;
        this.applications = value;
    }

    /**
     * 设置
     */
    public void setHasApplications(boolean value)
    {
        // Lowering the flag does not null the applications array, and getApplications still
        // returns it.
        this.hasApplications = value;
    }

    /**
     * 设置
     */
    public void setHasPackages(boolean value)
    {
        this.hasPackages = value;
    }

    /**
     * 设置
     */
    public void setPackages(Package4Android[] value)
    {
        this.hasPackages = true;
        this.packages = value;
    }
}
