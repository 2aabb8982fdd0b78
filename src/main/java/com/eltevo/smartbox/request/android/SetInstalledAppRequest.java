/*
 * Carries an array of app codes with a flag that setAppCode raises. setHasAppCode can change that
 * flag on its own.
 */
package com.eltevo.smartbox.request.android;

import com.eltevo.smartbox.request.Request;

import java.io.Serializable;

public class SetInstalledAppRequest extends Request implements Serializable
{

    private String[] appCode;
    private boolean hasAppCode;
    
    public SetInstalledAppRequest()
    {
        this.hasAppCode = false;
    }
    
    public String[] getAppCode()
    {
        return this.appCode;
    }
    
    public void setAppCode(final String[] appCode)
    {
        this.hasAppCode = true;
        // Keeps the caller's array reference, so later changes to that array appear when the
        // request is serialized.
        this.appCode = appCode;
    }
    
    public boolean getHasAppCode()
    {
        return this.hasAppCode;
    }
    
    /**
     * SetInstalledAppRequestSerializer tests the array for null rather than this flag.
     */
    public void setHasAppCode(final boolean hasAppCode)
    {
        this.hasAppCode = hasAppCode;
    }
}
