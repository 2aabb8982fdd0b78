/*
 * Adds the group id of a GetFriendByGroupRequest to a request element as a single req:groupId
 * child in the request namespace.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.request.GetFriendByGroupRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class GetFriendByGroupRequestSerializer {
    public static void AppendChildElement(Document document,
            GetFriendByGroupRequest request, Element parentEle, Class<?> clazz) {

        // A null group id writes nothing. Any other value becomes element text through string
        // concatenation.
        if (request.getGroupId() != null) {
            Element childEle = document.createElementNS("http://www.vendor.example/smartbox/request", "req:groupId");
            childEle.setTextContent("" + request.getGroupId());
            parentEle.appendChild(childEle);
        }

    }
}
