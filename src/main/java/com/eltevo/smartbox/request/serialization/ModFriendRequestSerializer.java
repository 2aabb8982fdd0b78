/*
 * Wraps the friend of a modify-friend request in a Friend element whose contents FriendSerializer
 * writes. Nothing is appended unless the has-flag is set.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.common.Friend;
import com.eltevo.smartbox.common.serialization.FriendSerializer;
import com.eltevo.smartbox.request.ModFriendRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ModFriendRequestSerializer
{
    public static void AppendChildElement( Document doc, ModFriendRequest objSource, Element parent, Class targetType )
    {
        if(objSource.getHasFriend())
        {
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:Friend" );
            FriendSerializer.AppendChildElement( doc, objSource.getFriend(), valueelem, Friend.class );
            parent.appendChild( valueelem );
        }
    }
}
