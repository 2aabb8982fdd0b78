/*
 * Adds the plugin code of a GetPluginIconRequest to a request element as one req:PluginCode child
 * in the request namespace.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.request.GetPluginIconRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class GetPluginIconRequestSerializer {
    public static void AppendChildElement(Document document,
            GetPluginIconRequest request, Element parentEle, Class<?> clazz) {

        // The element is written only when the plugin code is non-null. Its text comes from string
        // concatenation.
        if (request.getPluginCode() != null) {
            Element childEle = document.createElementNS("http://www.vendor.example/smartbox/request", "req:PluginCode");
            childEle.setTextContent("" + request.getPluginCode());
            parentEle.appendChild(childEle);
        }

    }
}
