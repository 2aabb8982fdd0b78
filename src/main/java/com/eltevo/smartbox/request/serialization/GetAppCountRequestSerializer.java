/*
 * Writes each code of a GetAppCountRequest under parent as its own req-prefixed Codes element, in
 * array order.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.request.GetAppCountRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class GetAppCountRequestSerializer
{
    public static void AppendChildElement( Document doc, GetAppCountRequest objSource, Element parent, Class targetType )
    {
        if(objSource.getCodes() != null)
        {
            String[] itemElements = objSource.getCodes();
            for( String item : itemElements )
            {
                // Every element carries the plural name Codes, so two codes give two Codes
                // siblings rather than one list element.
                Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:Codes" );
                valueelem.setTextContent( "" + item );
                parent.appendChild( valueelem );
            }
        }
    }
}
