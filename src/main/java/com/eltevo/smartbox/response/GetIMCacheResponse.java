/*
 * Response wrapping one IMCache object with a presence flag.
 */
package com.eltevo.smartbox.response;

import com.eltevo.smartbox.common.IMCache;

public class GetIMCacheResponse extends Response implements java.io.Serializable
{
    private IMCache iMCache;
    private boolean hasIMCache = false;

    /**
     * 获取
     */
    public boolean getHasIMCache()
    {
        return this.hasIMCache;
    }

    /**
     * 获取
     */
    public IMCache getIMCache()
    {
        return this.iMCache;
    }

    /**
     * 设置
     */
    public void setHasIMCache(boolean value)
    {
        // Writes only the flag; the stored IMCache is kept.
        this.hasIMCache = value;
    }

    /**
     * 设置
     */
    public void setIMCache(IMCache value)
    {
        // The flag is raised before storing, so setIMCache(null) still reports an IMCache as
        // present through getHasIMCache.
        this.hasIMCache = true;
        this.iMCache = value;
    }
}
