/*
 * Holds one chat message record: message id, sender and receiver ids, send time, content, detail
 * and read state. Each field has a presence flag that its value setter raises. The flags matter
 * most for msgID and isRead, whose defaults of 0 and false look the same as real values.
 * OfChatLogHistorySerializer writes MsgID, SendTime and IsRead only when their flags are set. The
 * setHas* methods change flags alone and leave stored values in place.
 */
package com.eltevo.hpmobile.ofchat;

import java.io.Serializable;
import java.util.Calendar;

public class OfChatLogHistory implements Serializable
{
    /**
     * All flags start false, and each value setter sets its own flag to true even when given null.
     */
    private boolean hasMsgID = false;
    private boolean hasSendUid = false;
    private boolean hasReceiveUid = false;
    private boolean hasSendTime = false;
    private boolean hasContent = false;
    private boolean hasDetail = false;
    private boolean hasIsRead = false;

    private int msgID;
    private String sendUid;
    private String receiveUid;
    /**
     * The serializer calls getTime() on this whenever hasSendTime is true, so a true flag must
     * come with a non-null Calendar.
     */
    private Calendar sendTime;
    private String content;
    private String detail;
    private boolean isRead;

    public String getContent()
    {
        return content;
    }

    public String getDetail()
    {
        return detail;
    }

    public boolean getHasContent()
    {
        return hasContent;
    }

    public boolean getHasDetail()
    {
        return hasDetail;
    }

    public boolean getHasIsRead()
    {
        return hasIsRead;
    }

    public boolean getHasMsgID()
    {
        return hasMsgID;
    }

    public boolean getHasReceiveUid()
    {
        return hasReceiveUid;
    }

    public boolean getHasSendTime()
    {
        return hasSendTime;
    }

    public boolean getHasSendUid()
    {
        return hasSendUid;
    }

    public boolean getIsRead()
    {
        return isRead;
    }

    public int getMsgID()
    {
        return msgID;
    }

    public String getReceiveUid()
    {
        return receiveUid;
    }

    public Calendar getSendTime()
    {
        return sendTime;
    }

    public String getSendUid()
    {
        return sendUid;
    }

    public void setContent(String content)
    {
        this.hasContent = true;
        this.content = content;
    }

    public void setDetail(String detail)
    {
        this.hasDetail = true;
        this.detail = detail;
    }

    public void setHasContent(boolean hasContent)
    {
        this.hasContent = hasContent;
    }

    public void setHasDetail(boolean hasDetail)
    {
        this.hasDetail = hasDetail;
    }

    public void setHasIsRead(boolean hasIsRead)
    {
        this.hasIsRead = hasIsRead;
    }

    /**
     * Changes only the flag; e.g. setHasMsgID(false) after setMsgID(7) keeps 7 in msgID, but the
     * serializer then leaves out MsgID.
     */
    public void setHasMsgID(boolean hasMsgID)
    {
        this.hasMsgID = hasMsgID;
    }

    public void setHasReceiveUid(boolean hasReceiveUid)
    {
        this.hasReceiveUid = hasReceiveUid;
    }

    public void setHasSendTime(boolean hasSendTime)
    {
        this.hasSendTime = hasSendTime;
    }

    public void setHasSendUid(boolean hasSendUid)
    {
        this.hasSendUid = hasSendUid;
    }

    /**
     * Both flag and value are written, so setIsRead(false) still makes IsRead appear in serialized
     * output, with the text false.
     */
    public void setIsRead(boolean isRead)
    {
        this.hasIsRead = true;
        this.isRead = isRead;
    }

    public void setMsgID(int msgID)
    {
        this.hasMsgID = true;
        this.msgID = msgID;
    }

    public void setReceiveUid(String receiveUid)
    {
        this.hasReceiveUid = true;
        this.receiveUid = receiveUid;
    }

    public void setSendTime(Calendar sendTime)
    {
        this.hasSendTime = true;
        this.sendTime = sendTime;
    }

    public void setSendUid(String sendUid)
    {
        this.hasSendUid = true;
        this.sendUid = sendUid;
    }

}
