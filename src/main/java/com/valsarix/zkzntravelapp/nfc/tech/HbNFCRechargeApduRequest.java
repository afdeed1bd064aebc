package com.valsarix.zkzntravelapp.nfc.tech;

import com.valsarix.zkzntravelapp.nfc.common.Const;

/**
 * Top-up of a Hebi (鹤壁) card, region 410600 on the NFC server.
 */
public class HbNFCRechargeApduRequest extends CityNFCRechargeApduRequest {

    public HbNFCRechargeApduRequest() {
        super("410600", Const.TERMINAL_HB_ID);
    }
}
