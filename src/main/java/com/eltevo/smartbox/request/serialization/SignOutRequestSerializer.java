package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.request.SignOutRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 Serializer to write object SignOutRequest into xml element
 **/
public class SignOutRequestSerializer
{
    /**
     * Writes nothing; parent is left exactly as passed in.
     */
    public static void AppendChildElement(Document document, SignOutRequest object, Element parent, Class clazz)
    {
    }
}
