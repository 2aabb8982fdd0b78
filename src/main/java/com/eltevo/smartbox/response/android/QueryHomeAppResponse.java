/*
 * Holds the result of a home-app query: a total count and an array of HomeApp entries. Each value
 * has a has-flag that records whether it was set. The value setters raise their flag. The flag
 * setters change only the flag, so a caller can clear a flag without touching the stored value.
 */
package com.eltevo.smartbox.response.android;

import com.eltevo.smartbox.response.Response;

import java.io.Serializable;

public class QueryHomeAppResponse extends Response implements Serializable {

    private int totalCount;
    private com.eltevo.smartbox.common.android.HomeApp[] homeApps;
    private boolean hasTotalCount = false;
    private boolean hasHomeApps = false;


    public boolean getHasHomeApps()
    {
        return this.hasHomeApps;
    }

    public boolean getHasTotalCount()
    {
        return this.hasTotalCount;
    }

    public com.eltevo.smartbox.common.android.HomeApp[] getHomeApps()
    {
        return this.homeApps;
    }

    public int getTotalCount()
    {
        return this.totalCount;
    }

    public void setHasHomeApps(boolean has)
    {
        this.hasHomeApps = has;
    }

    public void setHasTotalCount(boolean has)
    {
        this.hasTotalCount = has;
    }

    public void setHomeApps(com.eltevo.smartbox.common.android.HomeApp[] homeApps)
    {
        // Setting the array, even to an empty one, marks it present, so getHasHomeApps then
        // returns true.
        this.hasHomeApps = true;
        this.homeApps = homeApps;
    }

    public void setTotalCount(int totalCount)
    {
        this.hasTotalCount = true;
        this.totalCount = totalCount;
    }

}
