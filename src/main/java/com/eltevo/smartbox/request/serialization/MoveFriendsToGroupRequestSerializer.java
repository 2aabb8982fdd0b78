/*
 * Appends the friend list and the target group id of a move request, in that order. The list's
 * contents are written by FriendUidListSerializer inside a FriendUidList element.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.common.FriendUidList;
import com.eltevo.smartbox.common.serialization.FriendUidListSerializer;
import com.eltevo.smartbox.request.MoveFriendsToGroupRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class MoveFriendsToGroupRequestSerializer
{
    public static void AppendChildElement( Document doc, MoveFriendsToGroupRequest objSource, Element parent, Class targetType )
    {
        // The list is written only when its has-flag is set. An unset flag still lets groupId
        // through, so the request can carry a group with no list.
        if(objSource.getHasFriendUidList())
        {
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:FriendUidList" );
            FriendUidListSerializer.AppendChildElement( doc, objSource.getFriendUidList(), valueelem, FriendUidList.class );
            parent.appendChild( valueelem );
        }
        if(objSource.getGroupId() != null)
        {
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:groupId" );
            valueelem.setTextContent( "" + objSource.getGroupId() );
            parent.appendChild( valueelem );
        }
    }
}
