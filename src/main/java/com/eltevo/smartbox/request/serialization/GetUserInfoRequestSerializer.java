/*
 * Serializer for GetUserInfoRequest whose method appends no child elements, so parentEle gains
 * nothing from this call.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.request.GetUserInfoRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class GetUserInfoRequestSerializer {
    public static void AppendChildElement(Document document,
            GetUserInfoRequest request, Element parentEle, Class<?> clazz) {

    }
}
