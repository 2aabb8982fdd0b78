/*
 * Serializer for GetDefaultIconCodesRequest whose method appends no child elements, so parentEle
 * is left exactly as passed in.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.request.GetDefaultIconCodesRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class GetDefaultIconCodesRequestSerializer {
    public static void AppendChildElement(Document document,
            GetDefaultIconCodesRequest request, Element parentEle, Class<?> clazz) {

    }
}
