/*
 * Appends an icon code and the icon's bytes to a parent element; either one is left out when it is
 * null or unset.
 */
package com.eltevo.smartbox.request.serialization;

import android.util.Base64;

import com.eltevo.smartbox.request.SetIconRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SetIconRequestSerializer
{
    /**
     * The icon bytes are written as Base64 text, which UtilTextContent.toBytes reads back.
     */
    public static void AppendChildElement( Document doc, SetIconRequest objSource, Element parent, Class targetType )
    {
        if(objSource.getIconCode() != null)
        {
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:IconCode" );
            valueelem.setTextContent( "" + objSource.getIconCode() );
            parent.appendChild( valueelem );
        }
        if(objSource.getHasIcon())
        {
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:Icon" );
            // NO_WRAP keeps the Base64 text on one line with no line breaks. Three input bytes
            // become four characters, so a 300-byte icon becomes 400 characters.
            valueelem.setTextContent( Base64.encodeToString( objSource.getIcon(), Base64.NO_WRAP ) );
            parent.appendChild( valueelem );
        }
    }
}
