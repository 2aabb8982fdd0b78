/*
 * Wraps the friend group of a modify-group request in a FriendGroup element whose contents
 * FriendGroupSerializer writes. Nothing is appended when the has-flag is unset.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.common.FriendGroup;
import com.eltevo.smartbox.common.serialization.FriendGroupSerializer;
import com.eltevo.smartbox.request.ModFriendGroupRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ModFriendGroupRequestSerializer
{
    public static void AppendChildElement( Document doc, ModFriendGroupRequest objSource, Element parent, Class targetType )
    {
        // The has-flag is checked rather than null, so a cleared flag drops the group even if a
        // group object is still set.
        if(objSource.getHasFriendGroup())
        {
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:FriendGroup" );
            FriendGroupSerializer.AppendChildElement( doc, objSource.getFriendGroup(), valueelem, FriendGroup.class );
            parent.appendChild( valueelem );
        }
    }
}
