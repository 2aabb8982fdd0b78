/*
 * Serializer for GetPersonalSysConfigRequest whose method appends no child elements, so parentEle
 * gains no nodes from this call.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.request.GetPersonalSysConfigRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class GetPersonalSysConfigRequestSerializer {
    public static void AppendChildElement(Document document,
            GetPersonalSysConfigRequest request, Element parentEle, Class<?> clazz) {

    }
}
