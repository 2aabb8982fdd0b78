/*
 * Writes the Id and DisplayName of a ChangeFileNameRequest as req-prefixed children of parent, in
 * that order.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.request.ChangeFileNameRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ChangeFileNameRequestSerializer
{
    public static void AppendChildElement( Document doc, ChangeFileNameRequest objSource, Element parent, Class targetType )
    {
        // Each field is checked separately, so a request with only a display name yields a lone
        // DisplayName element and no Id.
        if(objSource.getId() != null)
        {
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:Id" );
            valueelem.setTextContent( "" + objSource.getId() );
            parent.appendChild( valueelem );
        }
        if(objSource.getDisplayName() != null)
        {
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:DisplayName" );
            valueelem.setTextContent( "" + objSource.getDisplayName() );
            parent.appendChild( valueelem );
        }
    }
}
