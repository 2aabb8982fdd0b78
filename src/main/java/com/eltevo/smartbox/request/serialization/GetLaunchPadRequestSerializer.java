/*
 * Adds the code and format of a GetLaunchPadRequest to a request element as req:Code and
 * req:Format children in the request namespace.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.request.GetLaunchPadRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class GetLaunchPadRequestSerializer {
    public static void AppendChildElement(Document document,
            GetLaunchPadRequest request, Element parentEle, Class<?> clazz) {

        // Each field is written only when non-null. Children are appended in the order of these
        // blocks, so with both set, req:Code precedes req:Format, and reordering the blocks
        // changes the output order.
        if (request.getCode() != null) {
            Element childEle = document.createElementNS("http://www.vendor.example/smartbox/request", "req:Code");
            childEle.setTextContent("" + request.getCode());
            parentEle.appendChild(childEle);
        }

        if (request.getFormat() != null) {
            Element childEle = document.createElementNS("http://www.vendor.example/smartbox/request", "req:Format");
            childEle.setTextContent("" + request.getFormat());
            parentEle.appendChild(childEle);
        }

    }
}
