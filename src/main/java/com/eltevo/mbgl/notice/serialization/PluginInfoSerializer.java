/*
 * Maps each field of a PluginInfo to a child element in the Notice namespace and back. Writing
 * adds one element per present field in a fixed order. Fields with has-flags are guarded by those
 * flags, and the rest by null checks. Reading walks the children in any order and matches each by
 * local name and namespace. Where a field is not a string, UtilTextContent converts the text.
 * NewInfoListResponseSerializer calls both methods once per list entry, passing the wrapper
 * element it created.
 */
package com.eltevo.mbgl.notice.serialization;

import com.eltevo.mbgl.notice.PluginInfo;

import java.util.List;

import util.MyNode;
import util.UtilTextContent;

public class PluginInfoSerializer
{
    /**
     * Elements go directly under parentElement, which the caller has already created for this one
     * PluginInfo.
     */
    public static void AppendChildElement(org.w3c.dom.Document doc, PluginInfo info, org.w3c.dom.Element parentElement, Class newType)
    {
        // Fields with a has-flag are written only when that flag is set. String fields are written
        // whenever they are non-null, so an empty string still produces an empty element.
        if(info.getHasID())
        {
            org.w3c.dom.Element iD = doc.createElementNS("http://www.eltevo.com/mbgl/Notice", "not:ID");
            iD.setTextContent(info.getID() + "");
            parentElement.appendChild(iD);
        }
        if(info.getMsgContent() != null)
        {
            org.w3c.dom.Element msgContent = doc.createElementNS("http://www.eltevo.com/mbgl/Notice", "not:MsgContent");
            msgContent.setTextContent(info.getMsgContent() + "");
            parentElement.appendChild(msgContent);
        }
        if(info.getHasPushDate())
        {
            org.w3c.dom.Element pushDate = doc.createElementNS("http://www.eltevo.com/mbgl/Notice", "not:PushDate");
            // The calendar is formatted through its Date with date2String. Reading parses this
            // text back with toCalendar, so the two formats must agree.
            pushDate.setTextContent(UtilTextContent.date2String(info.getPushDate().getTime()));
            parentElement.appendChild(pushDate);
        }
        if(info.getTitle() != null)
        {
            org.w3c.dom.Element title = doc.createElementNS("http://www.eltevo.com/mbgl/Notice", "not:Title");
            title.setTextContent(info.getTitle() + "");
            parentElement.appendChild(title);
        }
        if(info.getSubTitle() != null)
        {
            org.w3c.dom.Element subTitle = doc.createElementNS("http://www.eltevo.com/mbgl/Notice", "not:SubTitle");
            subTitle.setTextContent(info.getSubTitle() + "");
            parentElement.appendChild(subTitle);
        }
        if(info.getHasIsRead())
        {
            org.w3c.dom.Element isRead = doc.createElementNS("http://www.eltevo.com/mbgl/Notice", "not:IsRead");
            // IsRead is written as its plain text and read back with toInt, so the written text
            // must parse as an integer.
            isRead.setTextContent(info.getIsRead() + "");
            parentElement.appendChild(isRead);
        }
        if(info.getParentAppCode() != null)
        {
            org.w3c.dom.Element parentAppCode = doc.createElementNS("http://www.eltevo.com/mbgl/Notice", "not:ParentAppCode");
            parentAppCode.setTextContent(info.getParentAppCode() + "");
            parentElement.appendChild(parentAppCode);
        }
        if(info.getAppCode() != null)
        {
            org.w3c.dom.Element appCode = doc.createElementNS("http://www.eltevo.com/mbgl/Notice", "not:AppCode");
            appCode.setTextContent(info.getAppCode() + "");
            parentElement.appendChild(appCode);
        }
        if(info.getHasLocationType())
        {
            org.w3c.dom.Element locationType = doc.createElementNS("http://www.eltevo.com/mbgl/Notice", "not:LocationType");
            locationType.setTextContent(info.getLocationType() + "");
            parentElement.appendChild(locationType);
        }
        if(info.getLocationKeys() != null)
        {
            org.w3c.dom.Element locationKeys = doc.createElementNS("http://www.eltevo.com/mbgl/Notice", "not:LocationKeys");
            locationKeys.setTextContent(info.getLocationKeys() + "");
            parentElement.appendChild(locationKeys);
        }

    }

    /**
     * A null info gets a new instance. Otherwise fields present in the XML overwrite the given
     * object, and fields that are absent keep their current values.
     */
    public static PluginInfo parseChildElement(PluginInfo info, String namespace, MyNode node, String an)
    {
        if (info == null)
            info = new PluginInfo();

        List<MyNode> childNodes = node.getMyNodeList();
        int length = childNodes.size();

        for (int i = 0; i < length; i++)
        {
            MyNode currentNode = childNodes.get(i);


            // Only the first matching branch runs for each child. Unknown names or other
            // namespaces are skipped, and a repeated element overwrites the earlier value.
            if(currentNode.equalsName("ID")&&currentNode.equalsNameSpace("http://www.eltevo.com/mbgl/Notice"))
            info.setID(UtilTextContent.toInt(currentNode.getTextContent()));
            else if(currentNode.equalsName("MsgContent")&&currentNode.equalsNameSpace("http://www.eltevo.com/mbgl/Notice"))
            info.setMsgContent(currentNode.getTextContent());
            else if(currentNode.equalsName("PushDate")&&currentNode.equalsNameSpace("http://www.eltevo.com/mbgl/Notice"))
            info.setPushDate(UtilTextContent.toCalendar(currentNode.getTextContent()));
            else if(currentNode.equalsName("Title")&&currentNode.equalsNameSpace("http://www.eltevo.com/mbgl/Notice"))
            info.setTitle(currentNode.getTextContent());
            else if(currentNode.equalsName("SubTitle")&&currentNode.equalsNameSpace("http://www.eltevo.com/mbgl/Notice"))
            info.setSubTitle(currentNode.getTextContent());
            else if(currentNode.equalsName("IsRead")&&currentNode.equalsNameSpace("http://www.eltevo.com/mbgl/Notice"))
            info.setIsRead(UtilTextContent.toInt(currentNode.getTextContent()));
            else if(currentNode.equalsName("ParentAppCode")&&currentNode.equalsNameSpace("http://www.eltevo.com/mbgl/Notice"))
            info.setParentAppCode(currentNode.getTextContent());
            else if(currentNode.equalsName("AppCode")&&currentNode.equalsNameSpace("http://www.eltevo.com/mbgl/Notice"))
            info.setAppCode(currentNode.getTextContent());
            else if(currentNode.equalsName("LocationType")&&currentNode.equalsNameSpace("http://www.eltevo.com/mbgl/Notice"))
            info.setLocationType(UtilTextContent.toInt(currentNode.getTextContent()));
            else if(currentNode.equalsName("LocationKeys")&&currentNode.equalsNameSpace("http://www.eltevo.com/mbgl/Notice"))
            info.setLocationKeys(currentNode.getTextContent());

        }

        return info;
    }
}
