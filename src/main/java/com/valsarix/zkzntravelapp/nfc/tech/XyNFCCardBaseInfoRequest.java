package com.valsarix.zkzntravelapp.nfc.tech;

/**
 * Card number, balance and trades of a Xingyang (荥阳); 5070 is the CPU-card city code XyScanDeviceActivity sends.
 */
public class XyNFCCardBaseInfoRequest extends CityNFCCardBaseInfoRequest {

    public XyNFCCardBaseInfoRequest() {
        super("5070");
    }
}
