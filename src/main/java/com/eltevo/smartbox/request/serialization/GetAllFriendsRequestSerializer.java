/*
 * Entry point for GetAllFriendsRequest whose body is empty, so no child elements are added to
 * parent.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.request.GetAllFriendsRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class GetAllFriendsRequestSerializer
{
    public static void AppendChildElement( Document doc, GetAllFriendsRequest objSource, Element parent, Class targetType )
    {
    }
}
