/*
 * Serializer entry point for QuerySystemInfoRequest; it appends nothing because that request has
 * no fields.
 */
package com.eltevo.smartbox.request.android.serialization;

import com.eltevo.smartbox.request.android.QuerySystemInfoRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class QuerySystemInfoRequestSerializer
{
    public static void AppendChildElement( Document doc, QuerySystemInfoRequest objSource, Element parent, Class targetType )
    {
    }
}
