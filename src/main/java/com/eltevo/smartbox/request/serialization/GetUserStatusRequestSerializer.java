/*
 * Writes each user uid of a GetUserStatusRequest as its own req:UserUid element directly under
 * parentEle, with no wrapping list element.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.request.GetUserStatusRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class GetUserStatusRequestSerializer {
    public static void AppendChildElement(Document document,
            GetUserStatusRequest request, Element parentEle, Class<?> clazz) {

        // A null or empty list writes nothing. For example, ["u1","u2"] yields two sibling
        // req:UserUid elements in list order, and a null entry becomes the text null.
        if (request.getUserUid() != null) {
            for (String item : request.getUserUid()) {
                Element childEle = document.createElementNS("http://www.vendor.example/smartbox/request", "req:UserUid");
                childEle.setTextContent("" + item);
                parentEle.appendChild(childEle);
            }
        }

    }
}
