package com.eltevo.saaswebview.dataInfo;

/**
 * A position as location.get gives it to a page.
 */
public class Point {
    private double latitude;
    private double longitude;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
