/*
 * Appends the target, display name and size of an offline file offer to a parent element in a
 * fixed order. To and DisplayName are gated on null, and Size on its has-flag.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.request.SendOfflineFileRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SendOfflineFileRequestSerializer
{
    public static void AppendChildElement( Document doc, SendOfflineFileRequest objSource, Element parent, Class targetType )
    {
        if(objSource.getTo() != null)
        {
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:To" );
            valueelem.setTextContent( "" + objSource.getTo() );
            parent.appendChild( valueelem );
        }
        if(objSource.getDisplayName() != null)
        {
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:DisplayName" );
            valueelem.setTextContent( "" + objSource.getDisplayName() );
            parent.appendChild( valueelem );
        }
        // The size goes through string conversion. An unset flag omits the element, which keeps it
        // apart from a size that was set to zero.
        if(objSource.getHasSize())
        {
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:Size" );
            valueelem.setTextContent( "" + objSource.getSize() );
            parent.appendChild( valueelem );
        }
    }
}
