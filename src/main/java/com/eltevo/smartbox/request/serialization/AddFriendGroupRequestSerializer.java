/*
 * Wraps a request's friend group in a FriendGroup element. FriendGroupSerializer writes the
 * group's own contents into that element.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.common.FriendGroup;
import com.eltevo.smartbox.common.serialization.FriendGroupSerializer;
import com.eltevo.smartbox.request.AddFriendGroupRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AddFriendGroupRequestSerializer
{
    public static void AppendChildElement( Document doc, AddFriendGroupRequest objSource, Element parent, Class targetType )
    {
        // Uses the has-flag, not a null test, so the delegate gets whatever getFriendGroup returns
        // once the flag is set.
        if(objSource.getHasFriendGroup())
        {
            Element friendgroupelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:FriendGroup" );
            // The wrapper is filled by FriendGroupSerializer before it is attached to parent.
            FriendGroupSerializer.AppendChildElement( doc, objSource.getFriendGroup(), friendgroupelem, FriendGroup.class );
            parent.appendChild( friendgroupelem );
        }
    }
}
