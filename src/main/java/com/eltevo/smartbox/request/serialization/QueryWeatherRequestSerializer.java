/*
 * Adds the city code and the night flag of a QueryWeatherRequest to a request element as
 * req:CityCode and req:ContainNight children in the request namespace.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.request.QueryWeatherRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class QueryWeatherRequestSerializer {
    public static void AppendChildElement(Document document,
            QueryWeatherRequest request, Element parentEle, Class<?> clazz) {

        if (request.getCityCode() != null) {
            Element childEle = document.createElementNS("http://www.vendor.example/smartbox/request", "req:CityCode");
            childEle.setTextContent("" + request.getCityCode());
            parentEle.appendChild(childEle);
        }

        // This is checked against null, so an unset value writes nothing. A set value is written
        // as its string form, and the element follows req:CityCode because of block order.
        if (request.getContainNight() != null) {
            Element childEle = document.createElementNS("http://www.vendor.example/smartbox/request", "req:ContainNight");
            childEle.setTextContent("" + request.getContainNight());
            parentEle.appendChild(childEle);
        }

    }
}
