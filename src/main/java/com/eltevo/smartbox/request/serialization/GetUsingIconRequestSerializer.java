/*
 * Adds the user uid and icon code of a GetUsingIconRequest to a request element as req:UserUid and
 * req:IconCode children in the request namespace.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.request.GetUsingIconRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class GetUsingIconRequestSerializer {
    public static void AppendChildElement(Document document,
            GetUsingIconRequest request, Element parentEle, Class<?> clazz) {

        // Here the uid is a single value written as one element, not looped over. Non-null fields
        // are appended in block order, so req:UserUid comes before req:IconCode.
        if (request.getUserUid() != null) {
            Element childEle = document.createElementNS("http://www.vendor.example/smartbox/request", "req:UserUid");
            childEle.setTextContent("" + request.getUserUid());
            parentEle.appendChild(childEle);
        }

        if (request.getIconCode() != null) {
            Element childEle = document.createElementNS("http://www.vendor.example/smartbox/request", "req:IconCode");
            childEle.setTextContent("" + request.getIconCode());
            parentEle.appendChild(childEle);
        }

    }
}
