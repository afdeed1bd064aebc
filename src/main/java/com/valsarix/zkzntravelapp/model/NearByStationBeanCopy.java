package com.valsarix.zkzntravelapp.model;

import java.util.List;

/**
 * Nearby stations: {"data": [{"stationName", "lat", "lng", "lineList": [{"lineNo"}]}]}.
 */
public class NearByStationBeanCopy {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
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

        public static class LineListBean {
            private String lineNo;

            public String getLineNo() {
                return lineNo;
            }
        }
    }
}
