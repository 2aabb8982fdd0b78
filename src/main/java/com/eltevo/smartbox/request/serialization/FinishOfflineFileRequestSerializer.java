/*
 * Appends the fields of a finish-offline-file request to a parent element in a fixed order: Id,
 * DataId, then IsCancel. Each one is text in the request namespace, and a field that is absent is
 * left out rather than written empty.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.request.FinishOfflineFileRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class FinishOfflineFileRequestSerializer
{
    public static void AppendChildElement( Document doc, FinishOfflineFileRequest objSource, Element parent, Class targetType )
    {
        if(objSource.getId() != null)
        {
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:Id" );
            valueelem.setTextContent( "" + objSource.getId() );
            parent.appendChild( valueelem );
        }
        if(objSource.getDataId() != null)
        {
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:DataId" );
            valueelem.setTextContent( "" + objSource.getDataId() );
            parent.appendChild( valueelem );
        }
        // IsCancel is gated on its has-flag rather than on null, so the element appears only when
        // the flag is set, whatever getIsCancel returns.
        if(objSource.getHasIsCancel())
        {
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:IsCancel" );
            valueelem.setTextContent( "" + objSource.getIsCancel() );
            parent.appendChild( valueelem );
        }
    }
}
