/*
 * Appends a RemoveFriendGroupRequest to a caller-supplied parent element, adding a single
 * req:FriendGroupId child that holds the id as text.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.request.RemoveFriendGroupRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RemoveFriendGroupRequestSerializer
{
    public static void AppendChildElement(Document document, RemoveFriendGroupRequest object, Element parent, Class clazz)
    {
        // A null id leaves the parent without this child rather than writing an empty element.
        if (object.getFriendGroupId() != null)
        {
            Element element = document.createElementNS("http://www.vendor.example/smartbox/request", "req:FriendGroupId");
            element.setTextContent("" + object.getFriendGroupId());
            parent.appendChild(element);
        }

    }
}
