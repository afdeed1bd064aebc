package com.valsarix.zkzntravelapp.nfc.tech;

import com.valsarix.zkzntravelapp.nfc.common.Const;

/**
 * Top-up of a Sanmenxia (三门峡) card, region 411200 on the NFC server.
 */
public class SmxNFCRechargeApduRequest extends CityNFCRechargeApduRequest {

    public SmxNFCRechargeApduRequest() {
        super("411200", Const.TERMINAL_SMX_ID);
    }
}
