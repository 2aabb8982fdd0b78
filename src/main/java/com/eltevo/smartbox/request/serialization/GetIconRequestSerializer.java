/*
 * Adds the icon code of a GetIconRequest to a request element as one req:IconCode child in the
 * request namespace.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.request.GetIconRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class GetIconRequestSerializer {
    public static void AppendChildElement(Document document,
            GetIconRequest request, Element parentEle, Class<?> clazz) {

        // The element is written only when the code is non-null. Its text is the value converted
        // by string concatenation.
        if (request.getIconCode() != null) {
            Element childEle = document.createElementNS("http://www.vendor.example/smartbox/request", "req:IconCode");
            childEle.setTextContent("" + request.getIconCode());
            parentEle.appendChild(childEle);
        }

    }
}
