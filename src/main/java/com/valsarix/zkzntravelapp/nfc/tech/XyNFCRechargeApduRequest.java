package com.valsarix.zkzntravelapp.nfc.tech;

import com.valsarix.zkzntravelapp.nfc.common.Const;

/**
 * Top-up of a Xingyang (荥阳) card, region 410182 on the NFC server.
 */
public class XyNFCRechargeApduRequest extends CityNFCRechargeApduRequest {

    public XyNFCRechargeApduRequest() {
        super("410182", Const.TERMINAL_XY_ID);
    }
}
