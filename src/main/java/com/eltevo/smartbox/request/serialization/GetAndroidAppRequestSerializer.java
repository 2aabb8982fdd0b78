/*
 * Entry point for GetAndroidAppRequest; its body is empty, so parent gets no child elements from
 * it.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.request.GetAndroidAppRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class GetAndroidAppRequestSerializer
{
    public static void AppendChildElement( Document doc, GetAndroidAppRequest objSource, Element parent, Class targetType )
    {
    }
}
