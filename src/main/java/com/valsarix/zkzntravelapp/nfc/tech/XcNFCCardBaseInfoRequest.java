package com.valsarix.zkzntravelapp.nfc.tech;

/**
 * Card number, balance and trades of a Xuchang (许昌).
 */
public class XcNFCCardBaseInfoRequest extends CityNFCCardBaseInfoRequest {

    public XcNFCCardBaseInfoRequest() {
        super("4610");
    }
}
