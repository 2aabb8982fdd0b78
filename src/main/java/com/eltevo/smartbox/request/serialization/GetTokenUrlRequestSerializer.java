/*
 * Adds the app URL of a GetTokenUrlRequest to a request element as one req:AppUrl child in the
 * request namespace.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.request.GetTokenUrlRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class GetTokenUrlRequestSerializer {
    public static void AppendChildElement(Document document,
            GetTokenUrlRequest request, Element parentEle, Class<?> clazz) {

        // The element is written only when the URL is non-null. Its text comes from string
        // concatenation.
        if (request.getAppUrl() != null) {
            Element childEle = document.createElementNS("http://www.vendor.example/smartbox/request", "req:AppUrl");
            childEle.setTextContent("" + request.getAppUrl());
            parentEle.appendChild(childEle);
        }

    }
}
