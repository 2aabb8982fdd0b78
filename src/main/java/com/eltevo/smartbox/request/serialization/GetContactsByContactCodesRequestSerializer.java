/*
 * Writes the contact-code list of a GetContactsByContactCodesRequest into a DOM request element.
 * It adds a req:ContactCodeList wrapper in the request namespace, and FriendUidListSerializer
 * fills that wrapper.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.common.FriendUidList;
import com.eltevo.smartbox.common.serialization.FriendUidListSerializer;
import com.eltevo.smartbox.request.GetContactsByContactCodesRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class GetContactsByContactCodesRequestSerializer {
    public static void AppendChildElement(Document document,
            GetContactsByContactCodesRequest request, Element parentEle, Class<?> clazz) {

        // Presence depends on the boolean flag, not on a null check. When the flag is false, no
        // wrapper is written at all, not even an empty one.
        if (request.getHasContactCodeList()) {
            Element childEle = document.createElementNS("http://www.vendor.example/smartbox/request", "req:ContactCodeList");
            FriendUidListSerializer.AppendChildElement(document,
                    request.getContactCodeList(), childEle, FriendUidList.class);
            parentEle.appendChild(childEle);
        }

    }
}
