package com.eltevo.hpmobile.serialization;

import com.eltevo.hpmobile.OfChatLogListRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class OfChatLogListRequestSerializer
{
   /**
    * The request has no fields of its own, so nothing is added beside the common request elements.
    */
   public static void AppendChildElement(Document doc, OfChatLogListRequest item, Element parent, Class superClass)
   {
   }
}
