package com.valsarix.zkzntravelapp.bluetooth;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.alipay.PayResult;
import com.valsarix.zkzntravelapp.nfc.common.Const;
import com.valsarix.zkzntravelapp.nfc.utils.CharUtils;
import com.valsarix.zkzntravelapp.nfc.utils.Converter;
import com.valsarix.zkzntravelapp.utils.Urls;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.io.IOException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The elder-card annual check on an "ACR" Bluetooth reader that JzOldManScanDeviceActivity found
 * ("DEVICE_NAME", "DEVICE_ADDRESS"), done as its DI200 branch does it: the M1 card is read through the
 * reader's PC/SC pseudo-APDUs with the keys A from YW050, then CheckCard: "000"/"220" the check is due (the
 * holder gives the ID card's last six digits, CheckUserFaceInfo, PayOrderCard, Alipay), "201"/"203" it is
 * paid and not yet written. A paid check is written with the keys B from YW051 and reported by YW052, and
 * JzOldManM1DeviceRechargeSuccActivity is shown.
 */
public class BTOldManReaderActivity extends BTReaderActivity {
    private String uid, cardNo, authCode, cardCity, cardType, crdcrtdate, cardAsn, keyA, lastMonth, residue, nowTime, name, idCard, orderId;
    private int cardIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.title_name)).setText("老年卡年审");
    }

    @Override
    protected void readCard() throws Exception {
        String id = CharUtils.bytesToHexString(reader.execute("FFCA000000"));
        uid = id.substring(0, id.length() - 4);
        auth(1, Converter.getSector1KeyA(uid), false);
        String b4 = read(4);
        crdcrtdate = read(5).substring(0, 8);
        cardCity = b4.substring(0, 4);
        cardNo = uid + b4.substring(8, 16);
        authCode = b4.substring(16, 24);
        cardType = b4.substring(26, 28);
        if (!"02".equals(b4.substring(24, 26)) || !"01".equals(cardType)) {
            show(!"02".equals(b4.substring(24, 26)) ? "卡片未启用" : "18".equals(cardType) ? "请到站前路公交IC卡服务大厅办理" : "卡类型不符合要求");
            return;
        }
        cardAsn = String.format("%010d", new BigInteger(Converter.high2low(uid), 16));
        keyA = (String) readOrWrite("YW050", card()).get("keyaList");
        auth(6, key(keyA, 6), false);
        String b24 = read(24);
        cardIndex = Integer.parseInt(b24.substring(4, 8), 16);
        // sectors 7-10: the months of the last check and the rides left in each month of a quarter
        List<Integer> months = new ArrayList<>();
        String[] rides = new String[11];
        for (int s = 7; s <= 10; s++) {
            auth(s, key(keyA, s), false);
            String m = read(4 * s);
            for (int i = s == 10 ? 26 : 8; i < 32; i += 6) months.add(Integer.valueOf(m.substring(i, i + 6)));
            rides[s] = Converter.high2low(read(4 * s + 1).substring(0, 8));
        }
        int last = Collections.max(months), month = last % 100;
        lastMonth = last == 0 ? "000000" : String.valueOf(last);
        residue = month < 1 || month > 12 ? "0" : String.valueOf(Integer.parseInt(rides[7 + (month - 1) % 3], 16));
        Map<String, Object> p = new HashMap<>();
        p.put("time", lastMonth);
        p.put("crdcrtdate", crdcrtdate);
        p.put("cardId", cardAsn);
        p.put("cardType", cardType);
        p.put("residue", residue);
        p.put("blackFlag", "A5".equals(b24.substring(14, 16)) ? "1" : "0");
        p.put("version", "kongChongUpdate");
        Map r = post(Urls.CheckCard, p), res = result(r);
        String code = String.valueOf(r.get("code"));
        nowTime = (String) res.get("nowTime");
        name = (String) res.get("000".equals(code) ? "username" : "idCardName");
        idCard = (String) res.get("idCard");
        orderId = (String) res.get("orderId");
        if ("203".equals(code) && !TextUtils.isEmpty((String) res.get("time"))) {
            // the check was paid and its write went wrong: written again from the server's month
            lastMonth = (String) res.get("time");
            if (TextUtils.isEmpty((String) res.get("residue"))) residue = "80";
            code = "201";
        }
        if ("201".equals(code)) writeCheck();
        else if ("000".equals(code) || "220".equals(code)) main.post(this::askHolder);
        else show(String.valueOf(r.get("msg")));
    }

    /** A due check: the holder completes the ID card number, then pays. */
    private void askHolder() {
        if (TextUtils.isEmpty(idCard) || idCard.length() <= 12) {
            tvStatus.setText("实名信息有误，请联系0391-5550100");
            return;
        }
        tvStatus.setText("卡号：" + cardAsn + "\n姓名：" + name + "\n身份证号：" + idCard.substring(0, 6) + "******\n年审有效期至："
                + lastMonth + "\n本卡需办理年审，请输入身份证号后六位并缴费");
        EditText et = findViewById(R.id.et_money);
        et.setHint("身份证号后六位");
        et.setInputType(InputType.TYPE_CLASS_TEXT);
        Button pay = findViewById(R.id.btn_recharge_ali);
        pay.setText("支付宝缴费年审");
        pay.setOnClickListener(v -> {
            String idInput = idCard.substring(0, 12) + et.getText().toString().trim();
            new Thread(() -> {
                try {
                    pay(idInput);
                } catch (Exception e) {
                    toast(e.getMessage());
                }
            }).start();
        });
        findViewById(R.id.btn_recharge_wx).setVisibility(View.GONE);
        findViewById(R.id.btn_orders).setVisibility(View.GONE);
        findViewById(R.id.ll_recharge).setVisibility(View.VISIBLE);
    }

    /** CheckUserFaceInfo, then PayOrderCard and Alipay; a paid check is written. */
    private void pay(String idInput) throws Exception {
        Map<String, Object> p = new HashMap<>();
        p.put("idName", name);
        p.put("idCard", idInput);
        p.put("cardId", cardAsn);
        p.put("fileImg", "");
        p.put("time", lastMonth);
        p.put("residue", residue);
        p.put("crdcrtdate", crdcrtdate);
        Map r = post(Urls.CheckUserFaceInfo, p);
        if ("000".equals(r.get("code"))) {
            p = new HashMap<>();
            p.put("phone", phone);
            p.put("idName", name);
            p.put("idCard", idInput);
            p.put("cardId", cardAsn);
            p.put("time", lastMonth);
            p.put("payType", 1);
            r = post(Urls.PayOrderCard, p);
            if (!"000".equals(r.get("code"))) {
                if ("109".equals(r.get("code"))) Utils.getDeviceAuth(this, String.valueOf(r.get("msg")));
                else toast(String.valueOf(r.get("msg")));
                return;
            }
            PayResult paid = new PayResult(new PayTask(this).payV2((String) result(r).get("orderString"), true));
            if (!"9000".equals(paid.getResultStatus())) {
                toast(paid.getMemo());
                return;
            }
        } else if (!"201".equals(r.get("code"))) {
            toast(String.valueOf(r.get("msg")));
            return;
        }
        orderId = (String) result(r).get("orderId");
        writeCheck();
    }

    /** Writes the paid check as the DI200 branch does: sector 6 flagged A5/5A while sectors 10 and 7-9 take the new months and rides. */
    private void writeCheck() throws Exception {
        show("写卡中，请不要移动卡片");
        int now = Integer.parseInt(nowTime);
        Map<String, Object> j = card();
        j.put("orderId", orderId);
        j.put("issueDate", crdcrtdate);
        j.put("preEndMonth", lastMonth);
        // the new year starts this month, or next month when the card already covers this one
        j.put("startMonth", lastMonth.equals(nowTime) ? String.valueOf(now % 100 == 12 ? now + 89 : now + 1) : nowTime);
        j.put("timesType", "01");
        j.put("creditMoney", "0");
        j.put("creditAmount", "12");
        j.put("creditTimes", "80");
        j.put("creditPrice", "0");
        j.put("cardTicks", residue);
        j.put("cardIndex", cardIndex + "");
        j.put("eqpid", "1");
        Map k = readOrWrite("YW051", j);
        String keyB = (String) k.get("keybList");
        try {
            auth(6, key(keyB, 1), true);
            String b24 = read(24), b25 = read(25);
            update(24, b24.substring(0, 14) + "A5" + b24.substring(16));
            update(25, b25.substring(0, 14) + "5A" + b25.substring(16));
            boolean newMonth = now > Integer.parseInt(lastMonth);
            String rides = newMonth ? "00000000FFFFFFFF0000000029D629D6" : JzOldManScanDeviceActivity.get10Block1Data(residue);
            auth(10, key(keyB, 5), true);
            update(40, newMonth ? "00000000000000000000000000000000" : Converter.getFormatMoney(Integer.toHexString(80), 8) + "000000000000000000" + nowTime);
            update(41, rides);
            update(42, rides);
            for (int s = 7; s <= 9; s++) {
                auth(s, key(keyB, s - 5), true);
                update(4 * s, JzOldManScanDeviceActivity.getBlock0Data(s + "", lastMonth, nowTime));
                update(4 * s + 1, JzOldManScanDeviceActivity.getBlock1Data(s + ""));
                update(4 * s + 2, JzOldManScanDeviceActivity.getBlock1Data(s + ""));
            }
            auth(6, key(keyB, 1), true);
            update(24, b24.substring(0, 14) + "00" + b24.substring(16));
            update(25, b25.substring(0, 14) + "FF" + b25.substring(16));
        } catch (Exception e) {
            show("请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
            return;
        }
        j = card();
        j.put("centerSn", k.get("centerSn"));
        j.put("result", "0");
        j.put("errMsg", "");
        try {
            readOrWrite("YW052", j);
        } catch (IllegalStateException ignored) {
            // as in the DI200 branch, the report's answer does not hold back the result screen
        }
        String tradeDate = (String) k.get("tradeDate");
        main.post(() -> {
            startActivity(new Intent(this, JzOldManM1DeviceRechargeSuccActivity.class).putExtra("name", name)
                    .putExtra("idCard", idCard).putExtra("cardNo", cardAsn).putExtra("checkTime", tradeDate));
            finish();
        });
    }

    /** The card fields every ReadOrWriteCard request carries. */
    private Map<String, Object> card() {
        Map<String, Object> j = new HashMap<>();
        j.put("telphone", phone);
        j.put("terminalId", Const.TERMINAL_JZ_ID);
        j.put("physicsNo", uid);
        j.put("cardNo", cardNo);
        j.put("cardId", cardAsn);
        j.put("cardType", cardType);
        j.put("cityCode", cardCity);
        j.put("cardAuthCode", authCode);
        return j;
    }

    /** ReadOrWriteCard: the json goes as a string and the result comes as one; retCode "0" is success. */
    private Map readOrWrite(String uri, Map<String, Object> json) throws IOException {
        Map<String, Object> p = new HashMap<>();
        p.put("json", new Gson().toJson(json));
        p.put("uri", uri);
        p.put("cityCode", "410800");
        Map r = post(Urls.ReadOrWriteCard, p);
        Map in = "000".equals(r.get("code")) ? new Gson().fromJson((String) r.get("result"), Map.class) : null;
        if (in == null || !"0".equals(in.get("retCode")))
            throw new IllegalStateException(String.valueOf(in == null ? r.get("msg") : in.get("retMsg")));
        return in;
    }

    /** One request, sent from the reader thread as {"params": params} with the session headers. */
    private Map post(String url, Map<String, Object> params) throws IOException {
        Map<String, Object> body = new HashMap<>();
        body.put("params", params);
        return new Gson().fromJson(OkGo.<String>post(url).tag(this).headers("loginId", mLoginId).headers("ticket", mTicket)
                .headers("cityCode", "410800").upJson(new Gson().toJson(body)).execute().body().string(), Map.class);
    }

    private static Map result(Map r) {
        return r.get("result") instanceof Map ? (Map) r.get("result") : new HashMap();
    }

    /** Key n of a key list: 16 hex per key, the first 12 of them the key, slot 0 unused. */
    private static String key(String list, int n) {
        return list.substring(16 * n, 16 * n + 12);
    }

    /** LOAD KEY, then AUTHENTICATE the sector with key A (60) or key B (61). */
    private void auth(int sector, String key, boolean keyB) throws Exception {
        reader.execute("FF82000006" + key);
        reader.execute(String.format("FF860000050100%02X%s00", sector * 4, keyB ? "61" : "60"));
    }

    private String read(int block) throws Exception {
        return CharUtils.bytesToHexString(reader.execute(String.format("FFB000%02X10", block))).substring(0, 32);
    }

    private void update(int block, String data) throws Exception {
        reader.execute(String.format("FFD600%02X10", block) + data);
    }

    private void show(String text) {
        main.post(() -> tvStatus.setText(text));
    }

    private void toast(String text) {
        main.post(() -> Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT).show());
    }
}
