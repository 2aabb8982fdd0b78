/*
 * Appends the user's status and its description to a parent element. The status enum is written
 * inside a Status element by StatusTypeSerializer, and the description is written as plain text.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.common.StatusType;
import com.eltevo.smartbox.common.serialization.StatusTypeSerializer;
import com.eltevo.smartbox.request.SetSelfStatusRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SetSelfStatusRequestSerializer
{
    public static void AppendChildElement( Document doc, SetSelfStatusRequest objSource, Element parent, Class targetType )
    {
        // The status is gated on its has-flag, while the description is gated on null, so either
        // one can be sent without the other.
        if(objSource.getHasStatus())
        {
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:Status" );
            StatusTypeSerializer.AppendChildElement( doc, objSource.getStatus(), valueelem, StatusType.class );
            parent.appendChild( valueelem );
        }
        if(objSource.getDescription() != null)
        {
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:Description" );
            valueelem.setTextContent( "" + objSource.getDescription() );
            parent.appendChild( valueelem );
        }
    }
}
