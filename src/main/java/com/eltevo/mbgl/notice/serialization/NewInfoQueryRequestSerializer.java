/*
 * Adds the query request's one optional field to the parent XML element.
 */
package com.eltevo.mbgl.notice.serialization;

import com.eltevo.mbgl.notice.NewInfoQueryRequest;

public class NewInfoQueryRequestSerializer
{
    /**
     * KeyWord is written only when the request marks it as set.
     */
    public static void AppendChildElement(org.w3c.dom.Document doc, NewInfoQueryRequest request, org.w3c.dom.Element parentElement, Class newType)
    {
        if(request.getHasKeyWord())
        {
            org.w3c.dom.Element keyWord = doc.createElementNS("http://www.eltevo.com/mbgl/Notice", "not:KeyWord");
            // Concatenating with "" writes the text "null" when the flag is set but the keyword
            // itself is null.
            keyWord.setTextContent(request.getKeyWord() + "");
            parentElement.appendChild(keyWord);
        }
    }
}
