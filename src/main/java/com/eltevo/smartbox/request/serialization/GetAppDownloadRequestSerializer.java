/*
 * Emits one AppCode element for a GetAppDownloadRequest when its app code is non-null, and nothing
 * otherwise.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.request.GetAppDownloadRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class GetAppDownloadRequestSerializer
{
    public static void AppendChildElement( Document doc, GetAppDownloadRequest objSource, Element parent, Class targetType )
    {
        if(objSource.getAppCode() != null)
        {
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:AppCode" );
            // Writes a single element with the req prefix, unlike the one-element-per-code loop in
            // SetInstalledAppRequestSerializer.
            valueelem.setTextContent( "" + objSource.getAppCode() );
            parent.appendChild( valueelem );
        }
    }
}
