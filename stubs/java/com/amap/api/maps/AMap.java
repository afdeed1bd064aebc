/*
 * Stand-in for the AMap 3D map SDK (com.amap.api.maps): the map controller. The renderer is outside, so it
 * keeps in fields what the code sets (markers, circles, camera, location source and style, listeners) and
 * dispatches taps. Turning on the location layer activates the location source, whose fixes become the
 * my-location dot; turning it off deactivates it.
 */
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    /** Taps closer than this to a marker's point (in dp) hit the marker. */
    private static final float MARKER_HIT_DP = 24;

    final List<Marker> markers = new ArrayList<>();
    final List<Circle> circles = new ArrayList<>();
    final UiSettings uiSettings = new UiSettings();
    /** The map opens on Beijing at zoom 10 until the code moves the camera. */
    LatLng target = new LatLng(39.90923, 116.397428);
    float zoom = 10;
    boolean trafficEnabled;
    boolean myLocationEnabled;
    LocationSource locationSource;
    MyLocationStyle myLocationStyle;
    /** The last fix the location source reported: where the my-location dot is drawn. */
    Location myLocation;
    OnMapClickListener mapClickListener;
    OnMarkerClickListener markerClickListener;
    private final LocationSource.OnLocationChangedListener dot = location -> myLocation = location;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public void setLocationSource(LocationSource source) {
        if (myLocationEnabled && locationSource != null) {
            locationSource.deactivate();
        }
        locationSource = source;
        if (myLocationEnabled && source != null) {
            source.activate(dot);
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource != null) {
            if (enabled) {
                locationSource.activate(dot);
            } else {
                locationSource.deactivate();
            }
        }
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = Math.max(3, Math.min(20, update.zoom));
        }
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        return circle;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    /** The visible markers now on the map. */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> shown = new ArrayList<>();
        for (Marker m : markers) if (m.isVisible()) shown.add(m);
        return shown;
    }

    /** Removes every marker and circle; the my-location dot stays. */
    public void clear() {
        markers.clear();
        circles.clear();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /** A click on one marker of this map, as a tap on it delivers it; false when nobody handles it. */
    public boolean performMarkerClick(Marker marker) {
        return markers.contains(marker) && markerClickListener != null && markerClickListener.onMarkerClick(marker);
    }

    /** A click on the map at a coordinate, as a tap there delivers it. */
    public void performMapClick(LatLng latLng) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(latLng);
        }
    }

    /** A tap dx, dy pixels from the view centre: the top visible marker near it, else the map point. */
    void tap(float dx, float dy, float density) {
        double world = 256 * Math.pow(2, zoom) * density;
        double x = (target.longitude + 180) / 360 * world + dx;
        double y = mercatorY(target.latitude) * world + dy;
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker m = markers.get(i);
            LatLng p = m.getPosition();
            if (m.isVisible() && p != null && Math.hypot((p.longitude + 180) / 360 * world - x,
                    mercatorY(p.latitude) * world - y) <= MARKER_HIT_DP * density) {
                performMarkerClick(m);
                return;
            }
        }
        performMapClick(new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / world)))),
                x / world * 360 - 180));
    }

    /** Web Mercator y of a latitude, 0 at the top of the world and 1 at the bottom. */
    private static double mercatorY(double latitude) {
        double s = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }
}
