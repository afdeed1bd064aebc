package com.valsarix.zkzntravelapp.nfc.yw.hb;

import com.valsarix.zkzntravelapp.nfc.common.Const;
import com.valsarix.zkzntravelapp.nfc.yw.CityNFCChongZhiActivity;

/**
 * 鹤壁 NFC top-up, started from HbNFCCardInfoActivity; the paid order is written by
 * HbNFCWriteCardActivity.
 */
public class HbNFCChongZhiActivity extends CityNFCChongZhiActivity {

    @Override
    protected String regionCode() {
        return "410600";
    }

    @Override
    protected String terminalId() {
        return Const.TERMINAL_HB_ID;
    }

    @Override
    protected Class<?> writeCardActivity() {
        return HbNFCWriteCardActivity.class;
    }
}
