/*
 * Appends the user id, password and device id of an ApplyDeviceBindRequest under parent, in that
 * order. Each is written only when non-null, using the req prefix.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.request.ApplyDeviceBindRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ApplyDeviceBindRequestSerializer
{
    public static void AppendChildElement( Document doc, ApplyDeviceBindRequest objSource, Element parent, Class targetType )
    {
        if(objSource.getUserUid() != null)
        {
            // These element names start with a lowercase letter, unlike the capitalised names in
            // the other serializers shown.
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:userUid" );
            valueelem.setTextContent( "" + objSource.getUserUid() );
            parent.appendChild( valueelem );
        }
        if(objSource.getUserPwd() != null)
        {
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:userPwd" );
            valueelem.setTextContent( "" + objSource.getUserPwd() );
            parent.appendChild( valueelem );
        }
        // A request carrying only a device id yields just one deviceId child.
        if(objSource.getDeviceId() != null)
        {
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:deviceId" );
            valueelem.setTextContent( "" + objSource.getDeviceId() );
            parent.appendChild( valueelem );
        }
    }
}
