/*
 * Appends a SetSelfAppRequest to a caller-supplied parent element as one req:Applications child
 * per AppEnable entry, with AppEnableSerializer writing each entry's contents.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.common.AppEnable;
import com.eltevo.smartbox.common.serialization.AppEnableSerializer;
import com.eltevo.smartbox.request.SetSelfAppRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 Serializer to write object SetSelfAppRequest into xml element
 **/
public class SetSelfAppRequestSerializer
{
    public static void AppendChildElement(Document document, SetSelfAppRequest object, Element parent, Class clazz)
    {
        if (object.getApplications() != null)
        {
            // Each entry gets a fresh wrapper that AppEnableSerializer fills before it joins the
            // parent, so two entries give two sibling req:Applications elements in list order.
            for (AppEnable item : object.getApplications())
            {
                Element element = document.createElementNS("http://www.vendor.example/smartbox/request", "req:Applications");
                AppEnableSerializer.AppendChildElement(document, item, element, AppEnable.class);
                parent.appendChild(element);
            }
        }

    }
}
