/*
 * Response wrapping one ConfigList, named configs, with a presence flag.
 */
package com.eltevo.smartbox.response;

import com.eltevo.smartbox.common.ConfigList;

public class GetPersonalSysConfigResponse extends Response implements java.io.Serializable
{
    private ConfigList configs;
    private boolean hasConfigs = false;

    /**
     * 获取
     */
    public ConfigList getConfigs()
    {
        return this.configs;
    }

    /**
     * 获取
     */
    public boolean getHasConfigs()
    {
        return this.hasConfigs;
    }

    /**
     * 设置
     */
    public void setConfigs(ConfigList value)
    {
        // Any ConfigList, including null, is stored and marked present; a list set earlier is
        // replaced outright, not merged.
        this.hasConfigs = true;
        this.configs = value;
    }

    /**
     * 设置
     */
    public void setHasConfigs(boolean value)
    {
        this.hasConfigs = value;
    }
}
