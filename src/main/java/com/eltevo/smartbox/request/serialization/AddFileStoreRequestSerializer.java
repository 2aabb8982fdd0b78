/*
 * Appends the fields of an AddFileStoreRequest under parent as children in the request namespace
 * with prefix req. The order is DataId, DisplayName, From, To, Size. The first four are each
 * written only when their getter returns non-null. Size is governed by getHasSize instead, so its
 * presence comes from the flag rather than the value.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.request.AddFileStoreRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AddFileStoreRequestSerializer
{
    public static void AppendChildElement( Document doc, AddFileStoreRequest objSource, Element parent, Class targetType )
    {
        // Any field left null is omitted entirely rather than written as an empty element.
        if(objSource.getDataId() != null)
        {
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:DataId" );
            // Text is built by string concatenation, so the element holds the string form of
            // whatever the getter returns.
            valueelem.setTextContent( "" + objSource.getDataId() );
            parent.appendChild( valueelem );
        }
        if(objSource.getDisplayName() != null)
        {
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:DisplayName" );
            valueelem.setTextContent( "" + objSource.getDisplayName() );
            parent.appendChild( valueelem );
        }
        if(objSource.getFrom() != null)
        {
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:From" );
            valueelem.setTextContent( "" + objSource.getFrom() );
            parent.appendChild( valueelem );
        }
        if(objSource.getTo() != null)
        {
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:To" );
            valueelem.setTextContent( "" + objSource.getTo() );
            parent.appendChild( valueelem );
        }
        // Gated on the flag, so a size marked as set is written whatever its value, and an
        // unflagged one never is.
        if(objSource.getHasSize())
        {
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:Size" );
            valueelem.setTextContent( "" + objSource.getSize() );
            parent.appendChild( valueelem );
        }
    }
}
