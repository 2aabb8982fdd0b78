/*
 * Appends a SendSystemInfoRequest to a caller-supplied parent element, writing req:Cmd, req:Msg
 * and req:Type children in that fixed order. Cmd and Msg are plain text and are skipped when null,
 * while Type is a nested structure delegated to SystemInfoTypeSerializer.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.common.SystemInfoType;
import com.eltevo.smartbox.common.serialization.SystemInfoTypeSerializer;
import com.eltevo.smartbox.request.SendSystemInfoRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 Serializer to write object SendSystemInfoRequest into xml element
 **/
public class SendSystemInfoRequestSerializer
{
    public static void AppendChildElement(Document document, SendSystemInfoRequest object, Element parent, Class clazz)
    {
        if (object.getCmd() != null)
        {
            Element element = document.createElementNS("http://www.vendor.example/smartbox/request", "req:Cmd");
            element.setTextContent("" + object.getCmd());
            parent.appendChild(element);
        }

        if (object.getMsg() != null)
        {
            Element element = document.createElementNS("http://www.vendor.example/smartbox/request", "req:Msg");
            element.setTextContent("" + object.getMsg());
            parent.appendChild(element);
        }

        // Type is gated by the request's has-flag. The empty req:Type wrapper is built first and
        // handed to SystemInfoTypeSerializer to fill before it is attached.
        if (object.getHasType())
        {
            Element element = document.createElementNS("http://www.vendor.example/smartbox/request", "req:Type");
            SystemInfoTypeSerializer.AppendChildElement(document, object.getType(), element, SystemInfoType.class);
            parent.appendChild(element);
        }

    }
}
