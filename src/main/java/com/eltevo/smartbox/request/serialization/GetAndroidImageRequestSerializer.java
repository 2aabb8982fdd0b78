/*
 * Writes every image URI of a GetAndroidImageRequest as a separate ImageUri element under parent,
 * keeping array order.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.request.GetAndroidImageRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class GetAndroidImageRequestSerializer
{
    public static void AppendChildElement( Document doc, GetAndroidImageRequest objSource, Element parent, Class targetType )
    {
        // A null array is skipped. Three URIs produce three sibling ImageUri elements, and an
        // empty array produces none.
        if(objSource.getImageUri() != null)
        {
            String[] itemElements = objSource.getImageUri();
            for( String item : itemElements )
            {
                Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:ImageUri" );
                valueelem.setTextContent( "" + item );
                parent.appendChild( valueelem );
            }
        }
    }
}
