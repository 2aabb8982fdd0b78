/*
 * Holds the result of an installed-app query: a total count and an array of InstallApp entries.
 * Each value has a has-flag. The value setters raise their flag, while setHasInstallApp and
 * setHasTotalCount change only the flag and leave the stored value as it is.
 */
package com.eltevo.smartbox.response.android;

import com.eltevo.smartbox.response.Response;

import java.io.Serializable;

public class QueryInstallAppResponse extends Response implements Serializable {

    private int totalCount;
    private com.eltevo.smartbox.common.android.InstallApp[] installApp;
    private boolean hasTotalCount = false;
    private boolean hasInstallApp = false;


    public boolean getHasInstallApp()
    {
        return this.hasInstallApp;
    }

    public boolean getHasTotalCount()
    {
        return this.hasTotalCount;
    }

    public com.eltevo.smartbox.common.android.InstallApp[] getInstallApp()
    {
        return this.installApp;
    }

    public int getTotalCount()
    {
        return this.totalCount;
    }

    public void setHasInstallApp(boolean has)
    {
        this.hasInstallApp = has;
    }

    public void setHasTotalCount(boolean has)
    {
        this.hasTotalCount = has;
    }

    public void setInstallApp(com.eltevo.smartbox.common.android.InstallApp[] installApp)
    {
        // Any array passed here, including an empty one, marks the field present.
        this.hasInstallApp = true;
        this.installApp = installApp;
    }

    public void setTotalCount(int totalCount)
    {
        // Zero counts as set: after setTotalCount(0), getHasTotalCount returns true, so the flag,
        // not the value, tells whether a count arrived.
        this.hasTotalCount = true;
        this.totalCount = totalCount;
    }

}
