/*
 * Writes the five contact fields of a ChangeUserInfoRequest as text children of the given element
 * in the request namespace, in the order UserExtPhone, UserFax, UserMobilePhone, UserOfficePhone,
 * UserOfficeRoom. A field is written only when it is not null, so a request with only the mobile
 * phone set yields a single req:UserMobilePhone child.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.request.ChangeUserInfoRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ChangeUserInfoRequestSerializer
{
    /**
     * This appends to the caller's parent and returns nothing; calling it twice on the same parent
     * duplicates the children.
     */
    public static void AppendChildElement( Document doc, ChangeUserInfoRequest objSource, Element parent, Class targetType )
    {
        if(objSource.getUserExtPhone() != null)
        {
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:UserExtPhone" );
            // The "" + concatenation only turns the value into the element's text; the DOM escapes
            // any markup characters when the document is serialized.
            valueelem.setTextContent( "" + objSource.getUserExtPhone() );
            parent.appendChild( valueelem );
        }
        if(objSource.getUserFax() != null)
        {
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:UserFax" );
            valueelem.setTextContent( "" + objSource.getUserFax() );
            parent.appendChild( valueelem );
        }
        if(objSource.getUserMobilePhone() != null)
        {
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:UserMobilePhone" );
            valueelem.setTextContent( "" + objSource.getUserMobilePhone() );
            parent.appendChild( valueelem );
        }
        if(objSource.getUserOfficePhone() != null)
        {
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:UserOfficePhone" );
            valueelem.setTextContent( "" + objSource.getUserOfficePhone() );
            parent.appendChild( valueelem );
        }
        if(objSource.getUserOfficeRoom() != null)
        {
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:UserOfficeRoom" );
            valueelem.setTextContent( "" + objSource.getUserOfficeRoom() );
            parent.appendChild( valueelem );
        }
    }
}
