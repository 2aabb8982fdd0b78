/*
 * Appends a SetAppEnableRequest to a caller-supplied parent element as repeated req:AppNames
 * children, one per app name.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.request.SetAppEnableRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 Serializer to write object SetAppEnableRequest into xml element
 **/
public class SetAppEnableRequestSerializer
{
    public static void AppendChildElement(Document document, SetAppEnableRequest object, Element parent, Class clazz)
    {
        if (object.getAppNames() != null)
        {
            // Names are written as text in list order. A null list is skipped and an empty one
            // yields no children.
            for (String item : object.getAppNames())
            {
                Element element = document.createElementNS("http://www.vendor.example/smartbox/request", "req:AppNames");
                element.setTextContent("" + item);
                parent.appendChild(element);
            }
        }

    }
}
