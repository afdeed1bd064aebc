package com.valsarix.zkzntravelapp.nfc.model;

import java.io.Serializable;

/**
 * "result" of a YW010 answer: retCode "00000" on success, the credit data and MAC2 for the card,
 * and the server's serial (centerSn) for the confirmation.
 */
public class RechargeResponse implements Serializable {

    private String retCode;
    private String retMsg;
    private String tradeData;
    private String mac2;
    private String centerSn;

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public String getTradeData() {
        return tradeData;
    }

    public String getMac2() {
        return mac2;
    }

    public String getCenterSn() {
        return centerSn;
    }
}
