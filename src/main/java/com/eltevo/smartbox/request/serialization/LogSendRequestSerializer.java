/*
 * Adds the message and log type of a LogSendRequest to a request element as req:Msg and
 * req:logType children in the request namespace.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.request.LogSendRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class LogSendRequestSerializer {
    public static void AppendChildElement(Document document,
            LogSendRequest request, Element parentEle, Class<?> clazz) {

        // Each field is skipped when null. Children follow block order, so with both set, req:Msg
        // precedes req:logType, and swapping the blocks swaps them in the output.
        if (request.getMsg() != null) {
            Element childEle = document.createElementNS("http://www.vendor.example/smartbox/request", "req:Msg");
            childEle.setTextContent("" + request.getMsg());
            parentEle.appendChild(childEle);
        }

        if (request.getLogType() != null) {
            Element childEle = document.createElementNS("http://www.vendor.example/smartbox/request", "req:logType");
            childEle.setTextContent("" + request.getLogType());
            parentEle.appendChild(childEle);
        }

    }
}
