package com.valsarix.zkzntravelapp.model;

import java.io.Serializable;
import java.util.List;

/**
 * A nearby station {"stationName", "lat", "lng", "lineList": [{"lineNo"}]}, handed to the
 * real-time bus page as JSON.
 */
public class NearByStationBean {

    public static class ResultBean implements Serializable {
        private String stationName;
        private String lat;
        private String lng;
        private List<LineListBean> lineList;
    }

    public static class LineListBean implements Serializable {
        private String lineNo;
    }
}
