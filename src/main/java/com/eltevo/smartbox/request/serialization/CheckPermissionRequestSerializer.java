/*
 * Writes a permission-check request into XML by appending an AppCode element and then the
 * privilege code elements to the given parent, all in the request namespace under the req prefix.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.request.CheckPermissionRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CheckPermissionRequestSerializer
{
    /**
     * Writes one PrivilegeCode element per code, in array order.
     */
    public static void AppendChildElement( Document doc, CheckPermissionRequest objSource, Element parent, Class targetType )
    {
        if(objSource.getAppCode() != null)
        {
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:AppCode" );
            valueelem.setTextContent( "" + objSource.getAppCode() );
            parent.appendChild( valueelem );
        }
        // A null array adds no elements. A null entry inside it would be written as the text null,
        // because each value is joined to an empty string.
        if(objSource.getPrivilegeCode() != null)
        {
            for( String item : objSource.getPrivilegeCode() )
            {
                Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:PrivilegeCode" );
                valueelem.setTextContent( "" + item );
                parent.appendChild( valueelem );
            }
        }
    }
}
