package com.valsarix.zkzntravelapp.nfc.yw.jz;

import android.content.Intent;
import android.nfc.tech.MifareClassic;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.common.Const;
import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.nfc.exception.OpenChannelException;
import com.valsarix.zkzntravelapp.nfc.tech.ApduResponse;
import com.valsarix.zkzntravelapp.nfc.utils.CharUtils;
import com.valsarix.zkzntravelapp.nfc.utils.CommonUtil;
import com.valsarix.zkzntravelapp.nfc.utils.Commons;
import com.valsarix.zkzntravelapp.nfc.utils.Converter;
import com.valsarix.zkzntravelapp.nfc.yw.BaseNFCActivity;
import com.valsarix.zkzntravelapp.utils.Urls;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes a paid top-up onto a Jiaozuo M1 card. With the card on the phone: sector 1 (key A from
 * the uid) gives city, card number, auth code and type; YW016 gives the key A list and centerSn;
 * sector 2 gives the balance; YW017 books the order ("order_id", "txn_time", "paytype" and
 * "cardFee" in yuan) and returns the key B list; the new balance goes into blocks 9 and 10 and the
 * top-up record into block 6 (the layouts JzScanDeviceActivity writes over Bluetooth); YW018
 * confirms with the TAC, or reports the failure. Then JzM1RechargeSuccActivity.
 */
public class JzM1WriteCardActivity extends BaseNFCActivity {
    RelativeLayout flTickeCardRecharge;
    LinearLayout llProgressPage;
    TextView tvCardPrompt;
    LinearLayout ivBack;
    TextView tvTitle;

    private static final int WRITE = 1;
    private String orderId, txnTime, payType, phone, uid, cityCode, cardNo, cardAuthCode, cardType, centerSn, tradeDate;
    private int money, cardLeft;
    private MifareClassic card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m1_write_card);
        ButterKnife.bind(this);
        tvTitle.setText("NFC贴卡充值");
        tvCardPrompt.setText("请将卡片放置在NFC手机感应区");
        llProgressPage.setVisibility(View.GONE);
        ivBack.setOnClickListener(v -> finish());
        orderId = getIntent().getStringExtra("order_id");
        txnTime = getIntent().getStringExtra("txn_time");
        payType = getIntent().getStringExtra("paytype");
        money = Integer.parseInt(getIntent().getStringExtra("cardFee")) * 100;
        phone = getSharedPreferences("logininfo", MODE_PRIVATE).getString("phone", "");
    }

    @Override
    protected void onCardTouch() {
        try {
            mNFCApduExecutor.connect(WRITE);
        } catch (OpenChannelException e) {
            tvCardPrompt.setText("请重新放置卡片");
        }
    }

    @Override
    public void onStart(int mode) {
        tvCardPrompt.setText("写卡中，请不要移动卡片");
    }

    @Override
    public void onConnected(int mode) {
        if (!ContentManager.getInstance().getIsM1Card()) {
            tvCardPrompt.setText("请使用同一张卡片");
            return;
        }
        card = ContentManager.getInstance().getMifareClassic();
        uid = ContentManager.getInstance().getM1Uid();
        try {
            card.authenticateSectorWithKeyA(1, CharUtils.hexStringToBytes(Converter.getSector1KeyA(uid)));
            String block4 = CharUtils.bytesToHexString(card.readBlock(4));
            cityCode = block4.substring(0, 4);
            cardNo = uid + block4.substring(8, 16);
            cardAuthCode = block4.substring(16, 24);
            cardType = block4.substring(26, 28);
        } catch (Exception e) {
            tvCardPrompt.setText("读卡失败，请重新放置卡片");
            return;
        }
        llProgressPage.setVisibility(View.VISIBLE);
        Map<String, Object> key = new HashMap<>();
        key.put("telphone", phone);
        key.put("terminalId", Const.TERMINAL_JZ_ID);
        key.put("physicsNo", uid);
        key.put("cardType", cardType);
        key.put("cardNo", cardNo);
        key.put("cityCode", cityCode);
        key.put("cardAuthCode", cardAuthCode);
        post("YW016", key, keys -> {
            centerSn = String.valueOf(keys.get("centerSn"));
            readBalanceAndCharge(String.valueOf(keys.get("keyaList")));
        });
    }

    /** Key lists hold 7 slots of 16 hex characters; slot n (from 1) keys sector n with its first 12. */
    private static String key(String list, int sector) {
        return list.substring(sector * 16, sector * 16 + 12);
    }

    private void readBalanceAndCharge(String keyaList) {
        try {
            card.authenticateSectorWithKeyA(2, CharUtils.hexStringToBytes(key(keyaList, 2)));
            cardLeft = ByteBuffer.wrap(card.readBlock(9), 0, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
        } catch (Exception e) {
            failed("读卡失败，请重新放置卡片");
            return;
        }
        Map<String, Object> charge = new HashMap<>();
        charge.put("telphone", phone);
        charge.put("terminalId", Const.TERMINAL_JZ_ID);
        charge.put("centerSn", centerSn);
        charge.put("physicsNo", uid);
        charge.put("cardNo", cardNo);
        charge.put("cardAuthCode", cardAuthCode);
        charge.put("cityCode", cityCode);
        charge.put("channelType", payType);
        charge.put("orderId", orderId);
        charge.put("ptime", txnTime);
        charge.put("cardType", cardType);
        charge.put("cardIndex", "0");
        charge.put("rechangeMoney", money + "");
        charge.put("cardLeft", cardLeft + "");
        charge.put("rechargeInfo", "00000000000000000000000000000000");
        charge.put("tradeInfo", "00000000000000000000000000000000");
        charge.put("eqpid", "0");
        post("YW017", charge, result -> {
            tradeDate = String.valueOf(result.get("tradeDate"));
            write(String.valueOf(result.get("keybList")));
        });
    }

    private void write(String keybList) {
        try {
            card.authenticateSectorWithKeyB(2, CharUtils.hexStringToBytes(key(keybList, 2)));
            byte[] value = CharUtils.hexStringToBytes(sector2Value(cardLeft + money));
            card.writeBlock(9, value);
            card.writeBlock(10, value);
            card.authenticateSectorWithKeyB(1, CharUtils.hexStringToBytes(key(keybList, 1)));
            card.writeBlock(6, CharUtils.hexStringToBytes(sector1Record()));
        } catch (Exception e) {
            confirm(false);
            failed("写卡失败，请重新放置卡片");
            return;
        }
        confirm(true);
        Bundle bundle = new Bundle();
        bundle.putString("orderno", orderId);
        bundle.putString("cardno", cardNo);
        bundle.putString("balance", (cardLeft + money) + "");
        bundle.putString("paytype", payType);
        bundle.putString("date", tradeDate);
        bundle.putString("orderMoney", money + "");
        startActivity(new Intent(this, JzM1RechargeSuccActivity.class).putExtras(bundle));
        finish();
    }

    /** Value block: amount, its bit inverse, amount (each 4 bytes, low byte first), then 09F609F6. */
    private static String sector2Value(int balance) {
        String value = Converter.high2low(Converter.getFormatMoney(Integer.toHexString(balance), 8));
        String inverse = Converter.binaryStrToHexStr(Converter.getReverseByte(Converter.hexStrToBinaryStr(value)));
        return value + inverse + value + "09F609F6";
    }

    /** Top-up record: time, type 0C, old balance, amount in yuan, 6666, terminal id's last 8. */
    private String sector1Record() {
        return (Converter.NormalTime2MCM(tradeDate) + "0C" + Converter.getFormatMoney(Integer.toHexString(cardLeft), 6)
                + Converter.getFormatMoney("" + money / 100, 4) + "6666"
                + Const.TERMINAL_JZ_ID.substring(Const.TERMINAL_JZ_ID.length() - 8)).toUpperCase();
    }

    /** YW018: result "0" with the TAC data after a write, "1" when the write failed. */
    private void confirm(boolean ok) {
        Map<String, Object> tac = new HashMap<>();
        tac.put("telphone", phone);
        tac.put("terminalId", Const.TERMINAL_JZ_ID);
        tac.put("physicsNo", uid);
        tac.put("cardNo", cardNo);
        tac.put("cardType", cardType);
        tac.put("orderId", orderId);
        tac.put("tacInfo", ok ? (Converter.getFormatMoney(Integer.toHexString(money), 8) + "0C" + Const.TERMINAL_JZ_ID + "00000001" + tradeDate).toUpperCase() : "");
        tac.put("centerSn", centerSn);
        tac.put("result", ok ? "0" : "1");
        tac.put("errMsg", ok ? "" : "充值失败");
        post("YW018", tac, null);
    }

    private interface Result {
        void on(Map decrypted);
    }

    /** Sends {"params":{"json":ECC(body),"uri","cityCode":"410800","version"}}; retCode "0" is success. */
    private void post(String uri, Map<String, Object> body, final Result then) {
        Map<String, Object> params = new HashMap<>();
        params.put("json", CommonUtil.Encrypt(Commons.ECC_key, new Gson().toJson(body)));
        params.put("uri", uri);
        params.put("cityCode", "410800");
        params.put("version", "kongChongUpdate");
        Map<String, Object> all = new HashMap<>();
        all.put("params", params);
        OkGo.<String>post(Urls.NFC_URL).tag(this).upJson(new Gson().toJson(all)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (then == null) return;
                Map map = new Gson().fromJson(response.body(), Map.class);
                if (map == null || !"000".equals(String.valueOf(map.get("code")))) {
                    failed(map == null ? Commons.NetError : String.valueOf(map.get("msg")));
                    return;
                }
                Map result = new Gson().fromJson(CommonUtil.Decrypt(Commons.ECC_key, (String) map.get("result")), Map.class);
                if ("0".equals(String.valueOf(result.get("retCode")))) {
                    then.on(result);
                } else {
                    failed(String.valueOf(result.get("retMsg")));
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                if (then != null) failed(Commons.NetError);
            }
        });
    }

    private void failed(String message) {
        llProgressPage.setVisibility(View.GONE);
        tvCardPrompt.setText("请重新放置卡片");
        CommonUtil.alert(this, message, null);
    }

    @Override
    public void onCompleted(ApduResponse response) {
    }

    @Override
    public void onNFCFailed(Exception e) {
        failed(e.getMessage());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }
}
