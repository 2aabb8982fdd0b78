/*
 * Holds one chat-log summary entry: sender id and name, an unread count kept as text, the latest
 * message's content, detail and send time, and location keys. Each value is paired with a boolean
 * that records whether it was assigned. Every value setter stores its value and raises its flag,
 * while the setHas* methods change only the flag, so flags can be cleared or forced apart from the
 * stored values. OfChatLogSerializer reads these getters to write XML and calls the value setters
 * when parsing, which is how parsed fields end up flagged.
 */
package com.eltevo.hpmobile.ofchat;

import java.io.Serializable;
import java.util.Calendar;

public class OfChatLog implements Serializable
{
    /**
     * Presence flags start false and become true when the matching value setter is called; within
     * this class only the setHas* methods set them back.
     */
    private boolean hasSendUid = false;
    private boolean hasSendName = false;
    private boolean hasUnreadQuantity = false;
    private boolean hasLastLogContent = false;
    private boolean hasLastLogDetail = false;
    private boolean hasLastLogSendTime = false;
    private boolean hasLocationKeys = false;
    
    /**
     * Values default to null, and a null value whose flag is true means the setter was called with
     * null.
     */
    private String sendUid;
    private String sendName;
    private String unreadQuantity;
    private String lastLogContent;
    private String lastLogDetail;
    /**
     * The serializer decides whether to write this field from hasLastLogSendTime, not from null,
     * so this should be non-null whenever that flag is true.
     */
    private Calendar lastLogSendTime;
    private String locationKeys;

    public boolean getHasLastLogContent()
    {
        return hasLastLogContent;
    }

    public boolean getHasLastLogDetail()
    {
        return hasLastLogDetail;
    }

    public boolean getHasLastLogSendTime()
    {
        return hasLastLogSendTime;
    }

    public boolean getHasLocationKeys()
    {
        return hasLocationKeys;
    }

    public boolean getHasSendName()
    {
        return hasSendName;
    }

    public boolean getHasSendUid()
    {
        return hasSendUid;
    }

    public boolean getHasUnreadQuantity()
    {
        return hasUnreadQuantity;
    }

    public String getLastLogContent()
    {
        return lastLogContent;
    }

    public String getLastLogDetail()
    {
        return lastLogDetail;
    }

    public Calendar getLastLogSendTime()
    {
        return lastLogSendTime;
    }

    public String getLocationKeys()
    {
        return locationKeys;
    }

    public String getSendName()
    {
        return sendName;
    }

    public String getSendUid()
    {
        return sendUid;
    }

    public String getUnreadQuantity()
    {
        return unreadQuantity;
    }

    /**
     * Flag-only setters leave the stored value untouched; e.g. setHasLastLogContent(false) after
     * setLastLogContent("hi") keeps "hi" but reports it as absent.
     */
    public void setHasLastLogContent(boolean hasLastLogContent)
    {
        this.hasLastLogContent = hasLastLogContent;
    }

    public void setHasLastLogDetail(boolean hasLastLogDetail)
    {
        this.hasLastLogDetail = hasLastLogDetail;
    }

    public void setHasLastLogSendTime(boolean hasLastLogSendTime)
    {
        this.hasLastLogSendTime = hasLastLogSendTime;
    }

    public void setHasLocationKeys(boolean hasLocationKeys)
    {
        this.hasLocationKeys = hasLocationKeys;
    }

    public void setHasSendName(boolean hasSendName)
    {
        this.hasSendName = hasSendName;
    }

    public void setHasSendUid(boolean hasSendUid)
    {
        this.hasSendUid = hasSendUid;
    }

    public void setHasUnreadQuantity(boolean hasUnreadQuantity)
    {
        this.hasUnreadQuantity = hasUnreadQuantity;
    }

    /**
     * Sets the flag even for null, so setLastLogContent(null) gives getHasLastLogContent() true
     * with a null value.
     */
    public void setLastLogContent(String lastLogContent)
    {
        this.hasLastLogContent = true;
        this.lastLogContent = lastLogContent;
    }

    public void setLastLogDetail(String lastLogDetail)
    {
        this.hasLastLogDetail = true;
        this.lastLogDetail = lastLogDetail;
    }

    public void setLastLogSendTime(Calendar lastLogSendTime)
    {
        this.hasLastLogSendTime = true;
        this.lastLogSendTime = lastLogSendTime;
    }

    public void setLocationKeys(String locationKeys)
    {
        this.hasLocationKeys = true;
        this.locationKeys = locationKeys;
    }

    public void setSendName(String sendName)
    {
        this.hasSendName = true;
        this.sendName = sendName;
    }

    public void setSendUid(String sendUid)
    {
        this.hasSendUid = true;
        this.sendUid = sendUid;
    }

    public void setUnreadQuantity(String unreadQuantity)
    {
        this.hasUnreadQuantity = true;
        this.unreadQuantity = unreadQuantity;
    }
}
