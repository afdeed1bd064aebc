/* Stand-in for the AMap search SDK (com.amap.api.services.help): one suggested place; the point may be null. */
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public class Tip {
    private String poiID;
    private String name;
    private String address;
    private LatLonPoint point;
    /** City and district, e.g. "北京市朝阳区". */
    String district = "";

    public String getPoiID() {
        return poiID;
    }

    public void setID(String id) {
        poiID = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public void setPostion(LatLonPoint point) {
        this.point = point;
    }

    public String getDistrict() {
        return district;
    }
}
