/* Stand-in for the AMap 3D map SDK (com.amap.api.maps.model): how the my-location dot is drawn. */
package com.amap.api.maps.model;

public class MyLocationStyle {
    int myLocationType;
    BitmapDescriptor myLocationIcon;

    public MyLocationStyle myLocationType(int type) {
        myLocationType = type;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        myLocationIcon = icon;
        return this;
    }
}
