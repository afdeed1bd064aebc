package com.valsarix.zkzntravelapp.nfc.tech;

/**
 * Card number, balance and trades of a Luohe (漯河); 8010 is the city code LhNFCRechargeApduRequest sends.
 */
public class LhNFCCardBaseInfoRequest extends CityNFCCardBaseInfoRequest {

    public LhNFCCardBaseInfoRequest() {
        super("8010");
    }
}
