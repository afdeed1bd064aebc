/* Stand-in for the AMap 3D map SDK (com.amap.api.maps): the map's control settings. */
package com.amap.api.maps;

public class UiSettings {
    boolean zoomControlsEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
