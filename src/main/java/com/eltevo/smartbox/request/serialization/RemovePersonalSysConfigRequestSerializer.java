/*
 * Appends a RemovePersonalSysConfigRequest to a caller-supplied parent element as one req:Key
 * child carrying the configuration key as text.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.request.RemovePersonalSysConfigRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 Serializer to write object RemovePersonalSysConfigRequest into xml element
 **/
public class RemovePersonalSysConfigRequestSerializer
{
    public static void AppendChildElement(Document document, RemovePersonalSysConfigRequest object, Element parent, Class clazz)
    {
        // When the key is null no element is written at all, so the parent stays unchanged.
        if (object.getKey() != null)
        {
            Element element = document.createElementNS("http://www.vendor.example/smartbox/request", "req:Key");
            element.setTextContent("" + object.getKey());
            parent.appendChild(element);
        }

    }
}
