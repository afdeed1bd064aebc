package com.valsarix.zkzntravelapp.nfc.tech;

import com.valsarix.zkzntravelapp.nfc.common.Const;

/**
 * Top-up of a Jiaozuo (焦作) card, region 410800 on the NFC server.
 */
public class JzNFCRechargeApduRequest extends CityNFCRechargeApduRequest {

    public JzNFCRechargeApduRequest() {
        super("410800", Const.TERMINAL_JZ_ID);
    }
}
