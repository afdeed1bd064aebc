/*
 * Holds a top-up order list response: a success flag, a code, a message, and result rows whose
 * public fields XyNfcOrderInfoAdapter reads directly.
 */
package com.valsarix.zkzntravelapp.nfc.yw.xy;

import java.util.List;

public class XyPayMentInfo {

    public boolean success;
    public String code;
    public String msg;
    public List<ResultBean> result;

    public static class ResultBean {

        public String id;
        public String retcode;
        public String retmsg;
        public String ptime;
        public String terminalid;
        public String eqpid;
        public String citycode;
        public String buscode;
        public String trxdate;
        public String cardno;
        public Object fhcardno;
        public String txntime;
        public Object tradeno;
        // "01": 和包支付，其他: 支付宝
        public String channeltype;
        /**
         * The adapter shows this card number and stores it as the card ASN for the write step.
         */
        public String physicsno;
        public String orderid;
        /**
         * The adapter divides this amount by 100 for display and truncates it to an int for the
         * write request.
         */
        public String rechangemoney;
        public String status;
        public String mobile;
    }
}
