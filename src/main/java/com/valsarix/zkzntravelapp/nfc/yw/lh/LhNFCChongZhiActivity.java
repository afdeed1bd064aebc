package com.valsarix.zkzntravelapp.nfc.yw.lh;

import com.valsarix.zkzntravelapp.nfc.common.Const;
import com.valsarix.zkzntravelapp.nfc.yw.CityNFCChongZhiActivity;

/**
 * 漯河 NFC top-up, started from LhNFCCardInfoActivity; the paid order is written by
 * LhNFCWriteCardActivity.
 */
public class LhNFCChongZhiActivity extends CityNFCChongZhiActivity {

    @Override
    protected String regionCode() {
        return "411100";
    }

    @Override
    protected String terminalId() {
        return Const.TERMINAL_LH_ID;
    }

    @Override
    protected Class<?> writeCardActivity() {
        return LhNFCWriteCardActivity.class;
    }
}
