/*
 * Adds the app name of an IncreaseAppUsageCountRequest to a request element as one req:AppName
 * child in the request namespace.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.request.IncreaseAppUsageCountRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class IncreaseAppUsageCountRequestSerializer {
    public static void AppendChildElement(Document document,
            IncreaseAppUsageCountRequest request, Element parentEle, Class<?> clazz) {

        // The element is written only when the app name is non-null. Its text is the value
        // converted by string concatenation.
        if (request.getAppName() != null) {
            Element childEle = document.createElementNS("http://www.vendor.example/smartbox/request", "req:AppName");
            childEle.setTextContent("" + request.getAppName());
            parentEle.appendChild(childEle);
        }

    }
}
