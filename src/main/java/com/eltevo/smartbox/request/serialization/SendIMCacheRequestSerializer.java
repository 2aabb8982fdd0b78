/*
 * Appends the receiver, content and send time of a cached instant message to a parent element, in
 * that order, as plain text in the request namespace. Each field is written only when it is
 * non-null.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.request.SendIMCacheRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SendIMCacheRequestSerializer
{
    public static void AppendChildElement( Document doc, SendIMCacheRequest objSource, Element parent, Class targetType )
    {
        if(objSource.getRecieverUid() != null)
        {
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:RecieverUid" );
            valueelem.setTextContent( "" + objSource.getRecieverUid() );
            parent.appendChild( valueelem );
        }
        if(objSource.getContent() != null)
        {
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:Content" );
            valueelem.setTextContent( "" + objSource.getContent() );
            parent.appendChild( valueelem );
        }
        // SendTime is written through string conversion, so its text is whatever that value's
        // string form is, with no date formatting applied here.
        if(objSource.getSendTime() != null)
        {
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:SendTime" );
            valueelem.setTextContent( "" + objSource.getSendTime() );
            parent.appendChild( valueelem );
        }
    }
}
