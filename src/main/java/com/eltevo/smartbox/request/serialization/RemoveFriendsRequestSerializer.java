/*
 * Writes the friends to remove as one FriendUidList element under the parent, filled by
 * FriendUidListSerializer, and writes nothing when the has-flag is unset. It shares that list
 * format with MoveFriendsToGroupRequestSerializer.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.common.FriendUidList;
import com.eltevo.smartbox.common.serialization.FriendUidListSerializer;
import com.eltevo.smartbox.request.RemoveFriendsRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RemoveFriendsRequestSerializer
{
    public static void AppendChildElement( Document doc, RemoveFriendsRequest objSource, Element parent, Class targetType )
    {
        if(objSource.getHasFriendUidList())
        {
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:FriendUidList" );
            FriendUidListSerializer.AppendChildElement( doc, objSource.getFriendUidList(), valueelem, FriendUidList.class );
            parent.appendChild( valueelem );
        }
    }
}
