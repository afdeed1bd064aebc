package com.valsarix.zkzntravelapp.model;

import java.io.Serializable;
import java.util.List;

/**
 * Ride pay methods: {"result": {"flag", "rideFlag", "payWay": [...]}}.
 */
public class PayMethodBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /** Whether the user may pick among pay methods. */
        private boolean flag;
        /** The ride type now chosen. */
        private int rideFlag;
        private List<PayWayBean> payWay;

        public boolean isFlag() {
            return flag;
        }

        public int getRideFlag() {
            return rideFlag;
        }

        public List<PayWayBean> getPayWay() {
            return payWay;
        }

        /** One pay method; the list is passed between screens as a Serializable extra. */
        public static class PayWayBean implements Serializable {
            private String title;
            private String cardId;
            /** 1 change, 2 working-day pass, ... */
            private int rideType;
            /** 0 usable, 1 greyed out. */
            private int colorFlag;
            private String status;
            /** The row the user picked. */
            public boolean isSelected;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCardId() {
                return cardId;
            }

            public int getRideType() {
                return rideType;
            }

            public int getColorFlag() {
                return colorFlag;
            }

            public String getStatus() {
                return status;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }
        }
    }
}
