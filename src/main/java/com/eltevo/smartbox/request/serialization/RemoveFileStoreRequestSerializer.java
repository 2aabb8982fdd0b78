/*
 * Appends a RemoveFileStoreRequest to a caller-supplied parent element as namespaced children:
 * req:To when the target is set, then repeated req:Ids.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.request.RemoveFileStoreRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RemoveFileStoreRequestSerializer
{
    public static void AppendChildElement(Document document, RemoveFileStoreRequest object, Element parent, Class clazz)
    {
        if (object.getTo() != null)
        {
            Element element = document.createElementNS("http://www.vendor.example/smartbox/request", "req:To");
            element.setTextContent("" + object.getTo());
            parent.appendChild(element);
        }

        if (object.getIds() != null)
        {
            // Each id becomes its own sibling element in list order, so ids a and b yield two
            // req:Ids elements, while an empty list adds none.
            for (String item : object.getIds())
            {
                Element element = document.createElementNS("http://www.vendor.example/smartbox/request", "req:Ids");
                element.setTextContent("" + item);
                parent.appendChild(element);
            }
        }

    }
}
