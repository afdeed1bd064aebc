/* Stand-in for the AMap search SDK (com.amap.api.services.core): one place found by a search; toString() is its name. */
package com.amap.api.services.core;

public class PoiItem {
    private final String poiId;
    private final LatLonPoint point;
    private final String title;
    private final String snippet;
    private final String cityName;
    private final String adName;
    private final String businessArea;
    private final String direction;

    public PoiItem(String poiId, LatLonPoint point, String title, String snippet, String cityName, String adName,
                   String businessArea, String direction) {
        this.poiId = poiId;
        this.point = point;
        this.title = title;
        this.snippet = snippet;
        this.cityName = cityName;
        this.adName = adName;
        this.businessArea = businessArea;
        this.direction = direction;
    }

    public String getPoiId() {
        return poiId;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    /** The street address. */
    public String getSnippet() {
        return snippet;
    }

    public String getCityName() {
        return cityName;
    }

    /** The district. */
    public String getAdName() {
        return adName;
    }

    public String getBusinessArea() {
        return businessArea;
    }

    public String getDirection() {
        return direction;
    }

    @Override
    public String toString() {
        return title;
    }
}
