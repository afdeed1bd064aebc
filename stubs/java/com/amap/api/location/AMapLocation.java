/* Stand-in for the AMap location SDK (com.amap.api.location): a fix (GCJ-02) or an error, as a Location. */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    int errorCode;
    String errorInfo = "success";
    String address = "";
    String city = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    /** 0 for a fix; anything else is an error described by getErrorInfo(). */
    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getAddress() {
        return address;
    }

    /** the city of the geocoded address, empty when none is known */
    public String getCity() {
        return city;
    }

    public String toStr() {
        return "latitude=" + getLatitude() + "#longitude=" + getLongitude() + "#provider=" + getProvider()
                + "#accuracy=" + getAccuracy() + "#address=" + address + "#errorCode=" + errorCode
                + "#errorInfo=" + errorInfo;
    }
}
