package com.valsarix.zkzntravelapp.model;

/**
 * A searched route (start and end name and position, as text), kept in the search history.
 */
public class NaviRecordBean {

    private String startAddress;
    private String startLatitude;
    private String startLongitude;
    private String endAddress;
    private String endLatitude;
    private String endLongitude;

    public NaviRecordBean(String startAddress, String startLatitude, String startLongitude,
                          String endAddress, String endLatitude, String endLongitude) {
        this.startAddress = startAddress;
        this.startLatitude = startLatitude;
        this.startLongitude = startLongitude;
        this.endAddress = endAddress;
        this.endLatitude = endLatitude;
        this.endLongitude = endLongitude;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public String getStartLatitude() {
        return startLatitude;
    }

    public String getStartLongitude() {
        return startLongitude;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getEndLatitude() {
        return endLatitude;
    }

    public String getEndLongitude() {
        return endLongitude;
    }

    @Override
    public String toString() {
        return startAddress + " -> " + endAddress;
    }
}
