/*
 * Writes an AddFriendsRequest as children of the given element in the request namespace. A groupId
 * text element is written when the id is not null, then a FriendList element filled by
 * FriendListSerializer.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.common.FriendList;
import com.eltevo.smartbox.common.serialization.FriendListSerializer;
import com.eltevo.smartbox.request.AddFriendsRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AddFriendsRequestSerializer
{
    public static void AppendChildElement( Document doc, AddFriendsRequest objSource, Element parent, Class targetType )
    {
        if(objSource.getGroupId() != null)
        {
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:groupId" );
            valueelem.setTextContent( "" + objSource.getGroupId() );
            parent.appendChild( valueelem );
        }
        // FriendList goes by the hasFriendList flag rather than a null check, so it is written
        // only while that flag is set.
        if(objSource.getHasFriendList())
        {
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:FriendList" );
            FriendListSerializer.AppendChildElement( doc, objSource.getFriendList(), valueelem, FriendList.class );
            parent.appendChild( valueelem );
        }
    }
}
