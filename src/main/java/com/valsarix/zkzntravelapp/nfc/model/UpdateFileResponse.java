package com.valsarix.zkzntravelapp.nfc.model;

import java.io.Serializable;

/**
 * "result" of a YW006 answer: retCode "00000" (or "0") on success, the card command that updates
 * the file and the server's serial.
 */
public class UpdateFileResponse implements Serializable {

    private String retCode;
    private String retMsg;
    private String apduCmd;
    private String centerSn;

    public String getRetCode() {
        return retCode;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public String getApduCmd() {
        return apduCmd;
    }

    public String getCenterSn() {
        return centerSn;
    }
}
