/*
 * Appends a SubmitFeedbackRequest to a caller-supplied parent element as a single req:content
 * child holding the feedback text.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.request.SubmitFeedbackRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 Serializer to write object SubmitFeedbackRequest into xml element
 **/
public class SubmitFeedbackRequestSerializer
{
    public static void AppendChildElement(Document document, SubmitFeedbackRequest object, Element parent, Class clazz)
    {
        if (object.getContent() != null)
        {
            // This child is skipped when the content is null. The local name is the lower-case
            // content, and XML names are case-sensitive, so readers must match that exact
            // spelling.
            Element element = document.createElementNS("http://www.vendor.example/smartbox/request", "req:content");
            element.setTextContent("" + object.getContent());
            parent.appendChild(element);
        }

    }
}
