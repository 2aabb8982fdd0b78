/*
 * Adds one Signature element holding the request's signature under parent, or nothing when the
 * signature is null.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.request.ChangeSignatureRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ChangeSignatureRequestSerializer
{
    public static void AppendChildElement( Document doc, ChangeSignatureRequest objSource, Element parent, Class targetType )
    {
        if(objSource.getSignature() != null)
        {
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:Signature" );
            // An empty string is not null, so it still yields an empty Signature element.
            valueelem.setTextContent( "" + objSource.getSignature() );
            parent.appendChild( valueelem );
        }
    }
}
