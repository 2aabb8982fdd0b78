/*
 * Writes a ChangePwdRequest's OldPwd and NewPwd as text children of the given element in the
 * request namespace, in that order, skipping either one that is null.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.request.ChangePwdRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ChangePwdRequestSerializer
{
    public static void AppendChildElement( Document doc, ChangePwdRequest objSource, Element parent, Class targetType )
    {
        if(objSource.getOldPwd() != null)
        {
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:OldPwd" );
            // Only null is skipped: an empty password still yields an empty OldPwd element.
            valueelem.setTextContent( "" + objSource.getOldPwd() );
            parent.appendChild( valueelem );
        }
        if(objSource.getNewPwd() != null)
        {
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:NewPwd" );
            valueelem.setTextContent( "" + objSource.getNewPwd() );
            parent.appendChild( valueelem );
        }
    }
}
