/*
 * Appends a VerifyUserRequest to a caller-supplied parent element as a single req:userPwd child
 * carrying the password value as text.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.request.VerifyUserRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 Serializer to write object VerifyUserRequest into xml element
 **/
public class VerifyUserRequestSerializer
{
    public static void AppendChildElement(Document document, VerifyUserRequest object, Element parent, Class clazz)
    {
        // A null password writes no element. XML readers match the lower-case local name userPwd
        // case-sensitively.
        if (object.getUserPwd() != null)
        {
            Element element = document.createElementNS("http://www.vendor.example/smartbox/request", "req:userPwd");
            element.setTextContent("" + object.getUserPwd());
            parent.appendChild(element);
        }

    }
}
