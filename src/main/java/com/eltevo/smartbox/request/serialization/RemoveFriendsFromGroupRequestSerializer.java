/*
 * Appends a RemoveFriendsFromGroupRequest to a caller-supplied parent element: the group id as
 * text under req:GroupId, then the friend list as a req:FriendUidList wrapper whose contents
 * FriendUidListSerializer fills in.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.common.FriendUidList;
import com.eltevo.smartbox.common.serialization.FriendUidListSerializer;
import com.eltevo.smartbox.request.RemoveFriendsFromGroupRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 Serializer to write object RemoveFriendsFromGroupRequest into xml element
 **/
public class RemoveFriendsFromGroupRequestSerializer
{
    public static void AppendChildElement(Document document, RemoveFriendsFromGroupRequest object, Element parent, Class clazz)
    {
        if (object.getGroupId() != null)
        {
            Element element = document.createElementNS("http://www.vendor.example/smartbox/request", "req:GroupId");
            element.setTextContent("" + object.getGroupId());
            parent.appendChild(element);
        }

        // The request's has-flag decides whether the list is present, not a null check, so the
        // wrapper is written only when that flag is true.
        if (object.getHasFriendUidList())
        {
            Element element = document.createElementNS("http://www.vendor.example/smartbox/request", "req:FriendUidList");
            FriendUidListSerializer.AppendChildElement(document, object.getFriendUidList(), element, FriendUidList.class);
            parent.appendChild(element);
        }

    }
}
