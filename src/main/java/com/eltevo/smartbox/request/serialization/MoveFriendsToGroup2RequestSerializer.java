/*
 * Writes a MoveFriendsToGroup2Request into a request element as up to three children in the
 * request namespace. A req:FriendUidList wrapper is filled by FriendUidListSerializer, followed by
 * req:oldGroupId and req:newGroupId text elements.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.common.FriendUidList;
import com.eltevo.smartbox.common.serialization.FriendUidListSerializer;
import com.eltevo.smartbox.request.MoveFriendsToGroup2Request;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MoveFriendsToGroup2RequestSerializer {
    public static void AppendChildElement(Document document,
            MoveFriendsToGroup2Request request, Element parentEle, Class<?> clazz) {

        // The list is governed by its boolean flag rather than a null check. When the flag is
        // false, no wrapper is written, not even an empty one.
        if (request.getHasFriendUidList()) {
            Element childEle = document.createElementNS("http://www.vendor.example/smartbox/request", "req:FriendUidList");
            FriendUidListSerializer.AppendChildElement(document,
                    request.getFriendUidList(), childEle, FriendUidList.class);
            parentEle.appendChild(childEle);
        }

        // The group ids are written only when non-null, as text from string concatenation.
        // Appending follows block order: list, then old id, then new id.
        if (request.getOldGroupId() != null) {
            Element childEle = document.createElementNS("http://www.vendor.example/smartbox/request", "req:oldGroupId");
            childEle.setTextContent("" + request.getOldGroupId());
            parentEle.appendChild(childEle);
        }

        if (request.getNewGroupId() != null) {
            Element childEle = document.createElementNS("http://www.vendor.example/smartbox/request", "req:newGroupId");
            childEle.setTextContent("" + request.getNewGroupId());
            parentEle.appendChild(childEle);
        }

    }
}
