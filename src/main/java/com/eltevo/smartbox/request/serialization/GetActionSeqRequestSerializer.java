/*
 * Entry point for GetActionSeqRequest that appends nothing, leaving the parent element without
 * added children.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.request.GetActionSeqRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class GetActionSeqRequestSerializer
{
    public static void AppendChildElement( Document doc, GetActionSeqRequest objSource, Element parent, Class targetType )
    {
    }
}
