/*
 * Writes a QueryHomeAppRequest as child elements of a given parent, in the android request
 * namespace with prefix and. PageSize and PageNo are added only when their has-flags are true.
 * SearchType is added whenever its string is non-null. The elements are always appended in that
 * fixed order.
 */
package com.eltevo.smartbox.request.android.serialization;

import com.eltevo.smartbox.request.android.QueryHomeAppRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class QueryHomeAppRequestSerializer
{
    public static void AppendChildElement( Document doc, QueryHomeAppRequest objSource, Element parent, Class targetType )
    {
        if(objSource.getHasPageSize())
        {
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request/android", "and:PageSize" );
            // Concatenating with an empty string turns the int into decimal text, so a page size
            // of 25 becomes "25".
            valueelem.setTextContent( "" + objSource.getPageSize() );
            parent.appendChild( valueelem );
        }
        if(objSource.getHasPageNo())
        {
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request/android", "and:PageNo" );
            valueelem.setTextContent( "" + objSource.getPageNo() );
            parent.appendChild( valueelem );
        }
        // Tests the value, not getHasSearchType, so a null search type is left out even when its
        // flag is set.
        if(objSource.getSearchType() != null)
        {
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request/android", "and:SearchType" );
            valueelem.setTextContent( "" + objSource.getSearchType() );
            parent.appendChild( valueelem );
        }
    }
}
