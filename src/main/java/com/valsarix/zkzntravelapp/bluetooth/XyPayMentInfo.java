/*
 * Gson model of the inner "result" JSON: code, msg, success and a list of orders. Gson maps by
 * field name, so renaming a field stops it from being filled.
 */
package com.valsarix.zkzntravelapp.bluetooth;

import java.util.List;

public class XyPayMentInfo {

    public String code;
    public List<ResultBean> result;
    public String msg;
    public boolean success;

    public static class ResultBean {

        public String buscode;
        public String cardno;
        public String channeltype;
        public String citycode;
        public String eqpid;
        public Object fhcardno;
        public String id;
        public String mobile;
        public String orderid;
        public String physicsno;
        public String retcode;
        public String retmsg;
        /**
         * Kept as a string; the list click trims it and parses it as a double.
         */
        public String rechangemoney;
        public String status;
        public String terminalid;
        public Object tradeno;
        public String trxdate;
        public String ptime;
        public String txntime;
    }
}
