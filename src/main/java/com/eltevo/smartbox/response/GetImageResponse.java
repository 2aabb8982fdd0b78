/*
 * Response holding an array of Image elements with a presence flag.
 */
package com.eltevo.smartbox.response;

public class GetImageResponse extends Response implements java.io.Serializable
{
    private Image[] images;
    private boolean hasImages = false;

    /**
     * 获取
     */
    public boolean getHasImages()
    {
        return this.hasImages;
    }

    /**
     * 获取
     */
    public Image[] getImages()
    {
        return this.images;
    }

    /**
     * 设置
     */
    public void setHasImages(boolean value)
    {
        this.hasImages = value;
    }

    /**
     * 设置
     */
    public void setImages(Image[] value)
    {
        // Stores the caller's array without copying and marks it present, whether it is null,
        // empty or filled.
        this.hasImages = true;
        this.images = value;
    }
}
