/*
 * Appends the fields of a friend-invitation request to a parent element in a fixed order: UserUid,
 * Type and Message. A null reference or an unset has-flag leaves that element out.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.common.FriendInviteType;
import com.eltevo.smartbox.common.serialization.FriendInviteTypeSerializer;
import com.eltevo.smartbox.request.FriendInviteRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class FriendInviteRequestSerializer
{
    /**
     * The invitation type becomes the text of its element, as FriendInviteTypeSerializer writes it.
     */
    public static void AppendChildElement( Document doc, FriendInviteRequest objSource, Element parent, Class targetType )
    {
        if(objSource.getUserUid() != null)
        {
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:UserUid" );
            valueelem.setTextContent( "" + objSource.getUserUid() );
            parent.appendChild( valueelem );
        }
        // The Type element is created empty, handed to the enum serializer to fill, and only then
        // attached. The has-flag, not a null check, decides whether the element is written at all.
        if(objSource.getHasType())
        {
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:Type" );
            FriendInviteTypeSerializer.AppendChildElement( doc, objSource.getType(), valueelem, FriendInviteType.class );
            parent.appendChild( valueelem );
        }
        // The message text is written as is, and the DOM escapes any markup characters when the
        // document is serialized.
        if(objSource.getMessage() != null)
        {
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:Message" );
            valueelem.setTextContent( "" + objSource.getMessage() );
            parent.appendChild( valueelem );
        }
    }
}
