package com.valsarix.zkzntravelapp.model;

import java.io.Serializable;
import java.util.List;

/**
 * Nearby stations: {"result": [{"stationName", "lat", "lng", "lineList": [{"lineNo"}]}]}; a
 * station is handed to the real-time bus page as JSON.
 */
public class NearByStationBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        private String stationName;
        private String lat;
        private String lng;
        private List<LineListBean> lineList;

        public String getStationName() {
            return stationName;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public List<LineListBean> getLineList() {
            return lineList;
        }
    }

    public static class LineListBean implements Serializable {
        private String lineNo;

        public String getLineNo() {
            return lineNo;
        }
    }
}
