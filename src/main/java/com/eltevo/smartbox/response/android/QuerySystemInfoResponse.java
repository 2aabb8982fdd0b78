/*
 * Carries an array of InitAppInfo entries from a system-info query. A flag is raised by
 * setAppInfos and can be changed on its own through setHasAppInfos without altering the array.
 */
package com.eltevo.smartbox.response.android;

import com.eltevo.smartbox.common.android.InitAppInfo;
import com.eltevo.smartbox.response.Response;

import java.io.Serializable;

public class QuerySystemInfoResponse extends Response implements Serializable {

    private com.eltevo.smartbox.common.android.InitAppInfo[] appInfos;
    private boolean hasAppInfos = false;


    public InitAppInfo[] getAppInfos() {
        return this.appInfos;
    }

    public boolean getHasAppInfos() {
        return hasAppInfos;
    }

    public void setAppInfos(InitAppInfo[] appInfos) {
        this.hasAppInfos = true;
        this.appInfos = appInfos;
    }

    public void setHasAppInfos(boolean has) {
        this.hasAppInfos = has;

    }

}
