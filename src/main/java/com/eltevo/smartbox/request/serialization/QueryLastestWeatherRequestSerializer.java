/*
 * Adds the city code of a QueryLastestWeatherRequest to a request element as one req:CityCode
 * child in the request namespace.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.request.QueryLastestWeatherRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class QueryLastestWeatherRequestSerializer {
    public static void AppendChildElement(Document document,
            QueryLastestWeatherRequest request, Element parentEle, Class<?> clazz) {

        // The element is written only when the city code is non-null. Its text is the value
        // converted by string concatenation.
        if (request.getCityCode() != null) {
            Element childEle = document.createElementNS("http://www.vendor.example/smartbox/request", "req:CityCode");
            childEle.setTextContent("" + request.getCityCode());
            parentEle.appendChild(childEle);
        }

    }
}
