/*
 * Response wrapping one OfflineFile object with a presence flag.
 */
package com.eltevo.smartbox.response;

import com.eltevo.smartbox.common.OfflineFile;

public class GetOfflineFileResponse extends Response implements java.io.Serializable
{
    private OfflineFile offlineFile;
    /**
     * Tracks whether setOfflineFile ran, independently of the stored value. After
     * setHasOfflineFile it can be true with a null file, or false with a file stored.
     */
    private boolean hasOfflineFile = false;

    /**
     * 获取
     */
    public boolean getHasOfflineFile()
    {
        return this.hasOfflineFile;
    }

    /**
     * 获取
     */
    public OfflineFile getOfflineFile()
    {
        return this.offlineFile;
    }

    /**
     * 设置
     */
    public void setHasOfflineFile(boolean value)
    {
        this.hasOfflineFile = value;
    }

    /**
     * 设置
     */
    public void setOfflineFile(OfflineFile value)
    {
        this.hasOfflineFile = true;
        this.offlineFile = value;
    }
}
