package com.valsarix.zkzntravelapp.nfc.yw;

import java.util.List;

/**
 * Paid top-up orders not yet written to a card: {"list": [...]}; the field names are the
 * server's keys.
 */
public class PayMentInfo {

    public List<ListBean> list;

    public static class ListBean {
        /** Card number the order is for. */
        public String CARDSEQ;
        /** Amount in yuan. */
        public String PAYAMT;
        /** Order number. */
        public String PAYNO;
        public String PAYTYPE;
        /** Pay time. */
        public String PTIME;
    }
}
