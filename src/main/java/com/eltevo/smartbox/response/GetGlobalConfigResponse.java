/*
 * Response holding an array of Config entries with a presence flag.
 */
package com.eltevo.smartbox.response;

import com.eltevo.smartbox.common.Config;

public class GetGlobalConfigResponse extends Response implements java.io.Serializable
{
    private Config[] config;
    private boolean hasConfig = false;

    /**
     * 获取
     */
    public Config[] getConfig()
    {
        return this.config;
    }

    /**
     * 获取
     */
    public boolean getHasConfig()
    {
        return this.hasConfig;
    }


    /**
     * 设置
     */
    public void setConfig(Config[] value)
    {
        // The array reference is stored without copying, and a null or empty array still marks
        // config as present.
        this.hasConfig = true;
        this.config = value;
    }

    /**
     * 设置
     */
    public void setHasConfig(boolean value)
    {
        this.hasConfig = value;
    }
}
