/*
 * Response wrapping one UserMap object with a presence flag.
 */
package com.eltevo.smartbox.response;

import com.eltevo.smartbox.common.UserMap;

public class GetMapUserResponse extends Response implements java.io.Serializable
{
    private UserMap userMap;
    private boolean hasUserMap = false;

    /**
     * 获取
     */
    public boolean getHasUserMap()
    {
        return this.hasUserMap;
    }

    /**
     * 获取
     */
    public UserMap getUserMap()
    {
        return this.userMap;
    }

    /**
     * 设置
     */
    public void setHasUserMap(boolean value)
    {
        this.hasUserMap = value;
    }

    /**
     * 设置
     */
    public void setUserMap(UserMap value)
    {
        // The flag goes true before the map is stored, so even a null UserMap is reported present;
        // only setHasUserMap can lower the flag.
        this.hasUserMap = true;
        this.userMap = value;
    }
}
