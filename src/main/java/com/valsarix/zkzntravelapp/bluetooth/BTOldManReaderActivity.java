package com.valsarix.zkzntravelapp.bluetooth;

import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.valsarix.zkzntravelapp.nfc.tech.CardBaseInfoResponse;
import com.valsarix.zkzntravelapp.nfc.utils.Commons;
import com.valsarix.zkzntravelapp.utils.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * The elder-card annual check on a Bluetooth reader that JzOldManScanDeviceActivity found
 * ("DEVICE_NAME", "DEVICE_ADDRESS"): the card is read through the reader as in BTReaderActivity,
 * then CheckCard (oldagecard/checkTime) says whether it needs its annual review.
 */
public class BTOldManReaderActivity extends BTReaderActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(com.valsarix.zkzntravelapp.R.id.title_name)).setText("老年卡年审");
    }

    @Override
    protected void onCardRead(CardBaseInfoResponse info) {
        tvStatus.setText("卡号：" + info.getCardAsn() + "\n正在查询年审信息…");
        Map<String, Object> params = new HashMap<>();
        params.put("cardId", info.getCardAsn());
        params.put("crdcrtdate", info.getCrdcrtdate());
        params.put("version", "kongChongUpdate");
        Map<String, Object> body = new HashMap<>();
        body.put("params", params);
        OkGo.<String>post(Urls.CheckCard).tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", "410800")
                .upJson(new Gson().toJson(body))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Map map = new Gson().fromJson(response.body(), Map.class);
                        String code = String.valueOf(map.get("code"));
                        tvStatus.setText("卡号：" + info.getCardAsn() + "\n"
                                + ("000".equals(code) ? "本卡无需办理年审" : String.valueOf(map.get("msg"))));
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        tvStatus.setText(Commons.NetError);
                    }
                });
    }
}
