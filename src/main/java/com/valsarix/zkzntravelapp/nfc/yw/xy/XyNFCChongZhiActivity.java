package com.valsarix.zkzntravelapp.nfc.yw.xy;

import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.valsarix.zkzntravelapp.nfc.common.Const;
import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.nfc.utils.Commons;
import com.valsarix.zkzntravelapp.nfc.yw.CityNFCChongZhiActivity;
import com.valsarix.zkzntravelapp.utils.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * 荥阳 NFC top-up, started from XyNFCCardInfoActivity; the paid order is written by
 * XyNFCWriteCardActivity. Xingyang orders go to its own server (NFC_URL_XY,
 * Xingyang_NFC/userCharge/charge, as XyScanDeviceActivity orders them): the reply's result is a
 * JSON string whose inner code "010" carries orderid and the signed Alipay order signStr.
 */
public class XyNFCChongZhiActivity extends CityNFCChongZhiActivity {

    @Override
    protected String regionCode() {
        return "410182";
    }

    @Override
    protected String terminalId() {
        return Const.TERMINAL_XY_ID;
    }

    @Override
    protected Class<?> writeCardActivity() {
        return XyNFCWriteCardActivity.class;
    }

    @Override
    protected void requestOrder() {
        Map<String, Object> json = new HashMap<>();
        json.put("buscode", mCardInfo.getCityCode());
        json.put("citycode", mCardInfo.getCityCode());
        json.put("mobile", ContentManager.getInstance().getMobileNum());
        json.put("physicsno", mCardInfo.getCardAsn());
        json.put("rechangemoney", cardFee);
        json.put("channeltype", Const.RECHARGE_TYPE_ALIPAY);
        json.put("eqType", "NFC");
        Map<String, Object> params = new HashMap<>();
        params.put("json", json);
        params.put("uri", "Xingyang_NFC/userCharge/charge");
        params.put("cityCode", regionCode());
        Map<String, Object> body = new HashMap<>();
        body.put("params", params);
        OkGo.<String>post(Urls.NFC_URL_XY).tag(this).upJson(new Gson().toJson(body)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Map map = new Gson().fromJson(response.body(), Map.class);
                if (!"000".equals(String.valueOf(map.get("code")))) {
                    Toast.makeText(getApplicationContext(), String.valueOf(map.get("msg")), Toast.LENGTH_SHORT).show();
                    return;
                }
                Map inner = new Gson().fromJson((String) map.get("result"), Map.class);
                if ("010".equals(String.valueOf(inner.get("code")))) {
                    Map result = (Map) inner.get("result");
                    pay(String.valueOf(result.get("orderid")), "", String.valueOf(result.get("signStr")));
                } else {
                    Toast.makeText(getApplicationContext(), String.valueOf(inner.get("msg")), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Toast.makeText(getApplicationContext(), Commons.NetError, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
