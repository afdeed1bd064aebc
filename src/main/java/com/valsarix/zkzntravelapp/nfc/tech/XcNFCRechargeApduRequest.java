package com.valsarix.zkzntravelapp.nfc.tech;

import com.valsarix.zkzntravelapp.nfc.common.Const;

/**
 * Top-up of a Xuchang (许昌) card, region 411000 on the NFC server.
 */
public class XcNFCRechargeApduRequest extends CityNFCRechargeApduRequest {

    public XcNFCRechargeApduRequest() {
        super("411000", Const.TERMINAL_XC_ID);
    }
}
