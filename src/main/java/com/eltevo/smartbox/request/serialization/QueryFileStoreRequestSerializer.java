/*
 * Adds the To value of a QueryFileStoreRequest to a request element as one req:To child in the
 * request namespace.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.request.QueryFileStoreRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class QueryFileStoreRequestSerializer {
    public static void AppendChildElement(Document document,
            QueryFileStoreRequest request, Element parentEle, Class<?> clazz) {

        // The element is written only when the value is non-null. Its text comes from string
        // concatenation.
        if (request.getTo() != null) {
            Element childEle = document.createElementNS("http://www.vendor.example/smartbox/request", "req:To");
            childEle.setTextContent("" + request.getTo());
            parentEle.appendChild(childEle);
        }

    }
}
