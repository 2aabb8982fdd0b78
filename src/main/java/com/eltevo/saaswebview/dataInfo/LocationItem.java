package com.eltevo.saaswebview.dataInfo;

/**
 * The answer of location.get: {point:{latitude, longitude}}.
 */
public class LocationItem {
    private Point point;

    public void setPoint(Point point) {
        this.point = point;
    }
}
