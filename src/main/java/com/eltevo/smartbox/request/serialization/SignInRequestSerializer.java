/*
 * Writes the sign-in fields that UserService.internalSignOn fills: user id, password, device id
 * and client code, in that order. A null value leaves its element out.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.request.SignInRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SignInRequestSerializer
{
    /**
     * The element names keep the lowercase initial of ApplyDeviceBind's userUid, userPwd and deviceId.
     */
    public static void AppendChildElement( Document doc, SignInRequest objSource, Element parent, Class targetType )
    {
        if(objSource.getUserUid() != null)
        {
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
        // The device id here is the string UserService.getDeviceId builds, and it is sent
        // unchanged.
        if(objSource.getDeviceId() != null)
        {
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:deviceId" );
            valueelem.setTextContent( "" + objSource.getDeviceId() );
            parent.appendChild( valueelem );
        }
        // client holds the device code passed to signOn. GetUpdateInfoRequestSerializer writes the
        // same name when the server refuses this client as too old.
        if(objSource.getClient() != null)
        {
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:client" );
            valueelem.setTextContent( "" + objSource.getClient() );
            parent.appendChild( valueelem );
        }
    }
}
