package com.eltevo.mbgl.notice.serialization;

import com.eltevo.mbgl.notice.NewInfoListRequest;

public class NewInfoListRequestSerializer
{
    /**
     * The request has no fields of its own, so nothing is added beside the common request elements.
     */
    public static void AppendChildElement(org.w3c.dom.Document doc, NewInfoListRequest request, org.w3c.dom.Element parentElement, Class newType)
    {
    }
}
