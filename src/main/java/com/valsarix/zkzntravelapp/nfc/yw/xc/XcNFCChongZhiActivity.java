package com.valsarix.zkzntravelapp.nfc.yw.xc;

import com.valsarix.zkzntravelapp.nfc.common.Const;
import com.valsarix.zkzntravelapp.nfc.yw.CityNFCChongZhiActivity;

/**
 * 许昌 NFC top-up, started from XcNFCCardInfoActivity; the paid order is written by
 * XcNFCWriteCardActivity.
 */
public class XcNFCChongZhiActivity extends CityNFCChongZhiActivity {

    @Override
    protected String regionCode() {
        return "411000";
    }

    @Override
    protected String terminalId() {
        return Const.TERMINAL_XC_ID;
    }

    @Override
    protected Class<?> writeCardActivity() {
        return XcNFCWriteCardActivity.class;
    }
}
