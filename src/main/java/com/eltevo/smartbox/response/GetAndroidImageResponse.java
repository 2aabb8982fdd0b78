/*
 * Response holding an array of AndroidImage elements, each with its own URI and byte flags, plus a
 * flag for whether the array itself was set.
 */
package com.eltevo.smartbox.response;

public class GetAndroidImageResponse extends Response implements java.io.Serializable
{
    private AndroidImage[] image;
    private boolean hasImage = false;

    /**
     * 获取
     */
    public boolean getHasImage()
    {
        return this.hasImage;
    }

    /**
     * 获取
     */
    public AndroidImage[] getImage()
    {
        return this.image;
    }

    /**
     * 设置
     */
    public void setHasImage(boolean value)
    {
        this.hasImage = value;
    }

    /**
     * 设置
     */
    public void setImage(AndroidImage[] value)
    {
        this.hasImage = true;
        this.image = value;
    }
}
