/*
 * Appends a SetActionSeqRequest to a caller-supplied parent element as one req:ActionNames child
 * per action name.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.request.SetActionSeqRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 Serializer to write object SetActionSeqRequest into xml element
 **/
public class SetActionSeqRequestSerializer
{
    public static void AppendChildElement(Document document, SetActionSeqRequest object, Element parent, Class clazz)
    {
        if (object.getActionNames() != null)
        {
            // List order is kept, so names x, y and z produce three sibling elements in that
            // sequence. A null or empty list adds nothing.
            for (String item : object.getActionNames())
            {
                Element element = document.createElementNS("http://www.vendor.example/smartbox/request", "req:ActionNames");
                element.setTextContent("" + item);
                parent.appendChild(element);
            }
        }

    }
}
