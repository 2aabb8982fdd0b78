/*
 * Adds the subscribe id of a RegSubscribeRequest to a request element as one req:SubscribeId child
 * in the request namespace.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.request.RegSubscribeRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RegSubscribeRequestSerializer {
    public static void AppendChildElement(Document document,
            RegSubscribeRequest request, Element parentEle, Class<?> clazz) {

        // The element is written only when the id is non-null. Its text comes from string
        // concatenation.
        if (request.getSubscribeId() != null) {
            Element childEle = document.createElementNS("http://www.vendor.example/smartbox/request", "req:SubscribeId");
            childEle.setTextContent("" + request.getSubscribeId());
            parentEle.appendChild(childEle);
        }

    }
}
