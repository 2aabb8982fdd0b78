/*
 * Adds the app code of a GetMapUserRequest to a request element as one req:AppCode child in the
 * request namespace.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.request.GetMapUserRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class GetMapUserRequestSerializer {
    public static void AppendChildElement(Document document,
            GetMapUserRequest request, Element parentEle, Class<?> clazz) {

        // The element is written only when the app code is non-null. Its text comes from string
        // concatenation.
        if (request.getAppCode() != null) {
            Element childEle = document.createElementNS("http://www.vendor.example/smartbox/request", "req:AppCode");
            childEle.setTextContent("" + request.getAppCode());
            parentEle.appendChild(childEle);
        }

    }
}
