/* Stand-in for the AMap 3D map SDK (com.amap.api.maps.model): a circle on the map, made from its options. */
package com.amap.api.maps.model;

public class Circle {
    final LatLng center;
    final double radius;
    final int fillColor;
    final float strokeWidth;

    public Circle(CircleOptions options) {
        center = options.center;
        radius = options.radius;
        fillColor = options.fillColor;
        strokeWidth = options.strokeWidth;
    }
}
