/*
 * Appends deviceId and client to a parent element for an update-info request.
 * UserService.getUpdateUrl fills both from the sign-on's device code and device id, and a null
 * value leaves its element out.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.request.GetUpdateInfoRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class GetUpdateInfoRequestSerializer
{
    /**
     * deviceId keeps the lowercase initial of the other device requests (ApplyDeviceBind).
     */
    public static void AppendChildElement( Document doc, GetUpdateInfoRequest objSource, Element parent, Class targetType )
    {
        if(objSource.getDeviceId() != null)
        {
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:deviceId" );
            valueelem.setTextContent( "" + objSource.getDeviceId() );
            parent.appendChild( valueelem );
        }
        if(objSource.getClient() != null)
        {
            // client carries the same device code that SignInRequestSerializer writes under the
            // same lowercase name, so the server can match the update to the client that was
            // refused.
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:client" );
            valueelem.setTextContent( "" + objSource.getClient() );
            parent.appendChild( valueelem );
        }
    }
}
