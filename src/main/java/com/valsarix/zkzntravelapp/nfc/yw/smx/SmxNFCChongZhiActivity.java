package com.valsarix.zkzntravelapp.nfc.yw.smx;

import com.valsarix.zkzntravelapp.nfc.common.Const;
import com.valsarix.zkzntravelapp.nfc.yw.CityNFCChongZhiActivity;

/**
 * 三门峡 NFC top-up, started from SmxNFCCardInfoActivity; the paid order is written by
 * SmxNFCWriteCardActivity.
 */
public class SmxNFCChongZhiActivity extends CityNFCChongZhiActivity {

    @Override
    protected String regionCode() {
        return "411200";
    }

    @Override
    protected String terminalId() {
        return Const.TERMINAL_SMX_ID;
    }

    @Override
    protected Class<?> writeCardActivity() {
        return SmxNFCWriteCardActivity.class;
    }
}
