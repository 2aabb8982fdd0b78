/*
 * Appends FriendUid and groupId to a parent element for a friend lookup; a null value leaves its
 * element out.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.request.GetFriendByUidRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class GetFriendByUidRequestSerializer
{
    public static void AppendChildElement( Document doc, GetFriendByUidRequest objSource, Element parent, Class targetType )
    {
        if(objSource.getFriendUid() != null)
        {
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:FriendUid" );
            valueelem.setTextContent( "" + objSource.getFriendUid() );
            parent.appendChild( valueelem );
        }
        if(objSource.getGroupId() != null)
        {
            // XML names are case-sensitive, so the lowercase groupId must stay exactly as written
            // to match what the receiver reads; MoveFriendsToGroupRequestSerializer uses the same
            // name.
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:groupId" );
            valueelem.setTextContent( "" + objSource.getGroupId() );
            parent.appendChild( valueelem );
        }
    }
}
