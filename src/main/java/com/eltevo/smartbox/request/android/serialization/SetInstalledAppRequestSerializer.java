/*
 * Writes each app code of a SetInstalledAppRequest as its own AppCode element under parent, in the
 * android request namespace.
 */
package com.eltevo.smartbox.request.android.serialization;

import com.eltevo.smartbox.request.android.SetInstalledAppRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SetInstalledAppRequestSerializer
{
    public static void AppendChildElement( Document doc, SetInstalledAppRequest objSource, Element parent, Class targetType )
    {
        // A null or empty array adds nothing. An array of two codes adds two sibling AppCode
        // elements in array order.
        if(objSource.getAppCode() != null)
        {
            String[] itemElements = objSource.getAppCode();
            for( String item : itemElements )
            {
                Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request/android", "and:AppCode" );
                valueelem.setTextContent( "" + item );
                parent.appendChild( valueelem );
            }
        }
    }
}
