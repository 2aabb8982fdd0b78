/*
 * Writes each image URI of a GetImageRequest as its own req:ImageUris element directly under
 * parentEle, with no wrapping list element.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.request.GetImageRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class GetImageRequestSerializer {
    public static void AppendChildElement(Document document,
            GetImageRequest request, Element parentEle, Class<?> clazz) {

        // A null or empty list writes nothing. For example, ["a","b"] gives two sibling
        // req:ImageUris elements with texts a and b, in list order.
        if (request.getImageUris() != null) {
            for (String item : request.getImageUris()) {
                Element childEle = document.createElementNS("http://www.vendor.example/smartbox/request", "req:ImageUris");
                childEle.setTextContent("" + item);
                parentEle.appendChild(childEle);
            }
        }

    }
}
