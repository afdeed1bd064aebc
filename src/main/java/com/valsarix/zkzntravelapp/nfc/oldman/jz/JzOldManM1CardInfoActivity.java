/*
 * Reads a MIFARE Classic card with sector keys handed in through the intent, shows its card
 * number, total count and latest month, and then asks a check service what to do next. onCreate
 * calls onCardTouch, which splits the keys and connects. onConnected reads the sectors into
 * fields, and onCompleted shows them and posts the check request. The reply code picks a Handler
 * message, and the handler opens the person-info or write-card screen and closes this one. Most
 * fields are filled in onConnected and then read by the request and by the intent extras, so the
 * request is only meaningful after a successful read.
 */
package com.valsarix.zkzntravelapp.nfc.oldman.jz;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.content.Intent;
import android.nfc.tech.MifareClassic;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.nfc.exception.OpenChannelException;
import com.valsarix.zkzntravelapp.nfc.tech.ApduResponse;
import com.valsarix.zkzntravelapp.nfc.tech.CardBaseInfoResponse;
import com.valsarix.zkzntravelapp.nfc.utils.CharUtils;
import com.valsarix.zkzntravelapp.nfc.utils.CommonUtil;
import com.valsarix.zkzntravelapp.nfc.utils.Commons;
import com.valsarix.zkzntravelapp.nfc.utils.Converter;
import com.valsarix.zkzntravelapp.nfc.yw.BaseNFCActivity;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JzOldManM1CardInfoActivity extends BaseNFCActivity implements View.OnClickListener {

    /**
     * Mode passed to connect; onConnected receives it but never branches on it.
     */
    private static final int READ_CARD = 1;
    /**
     * Set true only in onCompleted, so onCardTouch does not connect again once a read has
     * finished.
     */
    private boolean hasData;
    private String cardType;
    private boolean auth;
    /**
     * Six-digit month string taken from the largest month field on sectors 7 to 10, or "000000"
     * when all are zero; a 203 reply with a time replaces it before the write-card screen opens.
     */
    String lastMonth;
    private String cityCode;
    private String crdcrtdate;
    private String cardNo;
    private String user_phone;
    /**
     * Decimal form of the tag UID after Converter.high2low, left-padded with zeros to ten digits
     * when it comes out with eight or nine.
     */
    private String cardAsn;
    /**
     * Two hex characters from block 24; "A5" is sent as blackFlag "1", anything else as "0".
     */
    private String blackstate;
    private String balance;
    private  String centerSn;
    private String uid ;
    private int cardIndex;
    private String idCard;
    /**
     * 返回
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * jz老年
     */
    @BindView(R.id.ll_oldman_check)
    LinearLayout llOldmanCheck;

    @BindView(R.id.tv_cardno)
    TextView tvCardno;
    /**
     * 老年：可年审
     */
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_times)
    TextView tvTimes;
    private String nowTime;
    /**
     * Sum of the four count fields read from sectors 7, 8, 9 and 10, shown in tvTimes.
     */
    int times;
    private String name;
    private String recordtip;
    /**
     * keyA1 to keyA10 hold the 12-hex-character Key A for sectors 1 to 10, filled by parseKeyA.
     */
    private String keyA1;
    private String keyA2;
    private String keyA3;
    private String keyA4;
    private String keyA5;
    private String keyA6;
    private String keyA7;
    private int CardLeft;
    private String keyA8;
    private String keyA9;
    private String keyA10;
    /**
     * Raw key string from the "keyAs" extra, forwarded unchanged as "keyas" to whichever screen
     * opens next.
     */
    private String keyalists;
    @BindView(R.id.tv_lastmonth)
    TextView tvLastmonth;
    private String tradeType;
    private String cardLeft;
    private String orderId;
    /**
     * Count of the sector chosen by the month of lastMonth, sent as "residue" and forwarded to the
     * next screen.
     */
    private String residue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_oldman_cardinfo);

        ButterKnife.bind(this);
        initListener();
        Log.i("ApduExecutor", "初始化界面");
        hasData = false;
        user_phone = getIntent().getStringExtra("phone");
        onCardTouch();

    }

    protected void initData() {
        refreshCardInfo();
    }


    @Override
    protected void onCardTouch() {
        keyalists = getIntent().getStringExtra("keyAs");
        centerSn = getIntent().getStringExtra("centerSn");
        Log.i("ApduExecutor","keyas received");
        parseKeyA(keyalists);
        if (!hasData) {
            try {
                Log.i("ApduExecutor", "M1卡信息");
                mNFCApduExecutor.connect(READ_CARD);
            } catch (final OpenChannelException e) {
                e.printStackTrace();
                Log.i("ApduExecutor", "JzM1CardInfoActivity--异常" + e.getMessage());
            }
        }
    }

    /**
     * Normal, PayNotWriteCard and IndentifyFaceNotPay are the three Handler message codes for
     * reply codes "000", "201"/"203" and "220"; they must stay distinct because handleMessage
     * switches on them.
     */
    private final int Normal = 1010;


    /**
     * Walks the string in 16-character steps and keeps the first 12 characters of the chunks at
     * offsets 16 through 160, so the chunk at offset 0 is never used and the string needs at least
     * 176 characters to fill all ten keys. A null string throws at length(). A string that ends
     * partway into one of those chunks throws at substring, and keys past its end stay null.
     */
    private void parseKeyA(String keyalists){
        for (int i = 0;i<keyalists.length();){
            Log.e("输出","key"+i);
            // Example: for i == 16 the chunk is characters 16 to 31, and characters 16 to 27
            // become keyA1; offset 32 gives keyA2, and so on up to offset 160 for keyA10.
            if(i == 16){
                keyA1 = keyalists.substring(i, i + 16).substring(0, 12);
                Log.e("输出","key--->"+i);
            }
            if(i == 32){
                keyA2 = keyalists.substring(i, i + 16).substring(0,12);
                Log.e("输出","key--->"+i);
            }
            if(i == 48){
                keyA3 = keyalists.substring(i, i + 16).substring(0,12);
                Log.e("输出","key--->"+i);
            }
            if(i == 64){
                keyA4 = keyalists.substring(i, i + 16).substring(0,12);
                Log.e("输出","key--->"+i);
            }
            if(i == 80){
                keyA5 = keyalists.substring(i, i + 16).substring(0,12);
                Log.e("输出","key--->"+i);
            }
            if(i == 96){
                keyA6 = keyalists.substring(i, i + 16).substring(0,12);
                Log.e("输出","key--->"+i);
            }
            if(i == 112){
                keyA7 = keyalists.substring(i, i + 16).substring(0,12);
                Log.e("输出","key--->"+i);
            }
            if(i == 128){
                keyA8 = keyalists.substring(i, i + 16).substring(0,12);
                Log.e("输出","key--->"+i);
            }
            if(i == 144){
                keyA9 = keyalists.substring(i, i + 16).substring(0,12);
                Log.e("输出","key--->"+i);
            }
            if(i == 160){
                keyA10 = keyalists.substring(i, i + 16).substring(0,12);
                Log.e("输出","key--->"+i);
            }
            // The step is applied only here, so each offset test above sees exactly the multiples
            // of 16.
            i += 16;
        }
    }

    private final int PayNotWriteCard = 1011;



    private void initListener() {
        ivBack.setOnClickListener(this);
        llOldmanCheck.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_oldman_check:
                Log.i("ApduExecutor", "JzM1CardInfoActivity--年审");
                Log.i("ApduExecutor","tvCardNo"+tvCardno.getText().length());
                // An empty card number means onCompleted has not run, since refreshCardInfo is
                // what fills tvCardno; the alert closes the screen so the card can be presented
                // again.
                if (tvCardno.getText().length() == 0){
                    CommonUtil.alert(this, "请重新放置卡片", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                    return;
                }
                // The button stays disabled until the request's onSuccess or onError turns it back
                // on, which keeps a second request from starting while one is pending.
                if (!Utils.isFastClick()){
                    getOldCardCheckStatus(false);
                    llOldmanCheck.setClickable(false);
                }
                break;
            default:
                break;
        }
    }

    //调用老年卡校验接口
    private void getOldCardCheckStatus(final boolean isAlert) {
        // Reads fields set by onConnected, so before a successful read these parameters are null.
        String flag = "0";
        //是否为黑名单卡，0:否；1:是
        if ("A5".equals(blackstate)) {
            flag = "1";
        }
        Map<String, String> params = new HashMap<>();
        params.put("time", lastMonth);
        params.put("crdcrtdate", crdcrtdate);
        params.put("cardId", cardAsn);
        params.put("cardType", cardType);
        params.put("residue", residue);
        params.put("blackFlag", flag);
        params.put("version", "kongChongUpdate");
        Map<String, Object> paramsBody = new HashMap<>();
        paramsBody.put("params", params);
        // Sends the body as {"params": {...}} with the card fields as strings. The cityCode header
        // is a fixed literal, not the cityCode read from block 4.
        String s = new Gson().toJson(paramsBody);
        OkGo.<String>post(Urls.CheckCard)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", "410800")
                .upJson(s)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Re-enabled before the code is inspected, so every reply path leaves the
                        // button clickable again.
                        llOldmanCheck.setClickable(true);
                        String body = response.body();
                        // Gson turns the JSON object into a Map, and code and msg are cast to
                        // String, so the service is expected to send them as JSON strings.
                        Map<String, Object> retVals = new Gson().fromJson(body, Map.class);
                        String code = (String) retVals.get("code");
                        String msg = (String) retVals.get("msg");
                        //按返回码跳转到对应界面
                        if ("000".equals(code)) {
                            Map<String, Object> result = (Map<String, Object>) retVals.get("result");
                            nowTime = (String) result.get("nowTime");
                            idCard = (String) result.get("idCard");
                            name = (String) result.get("username");
                            mHandler.sendEmptyMessage(Normal);

                        } else if ("201".equals(code)) {
                            Map<String, Object> result = (Map<String, Object>) retVals.get("result");
                            nowTime = (String) result.get("nowTime");
                            orderId = (String) result.get("orderId");
                            name = (String) result.get("idCardName");
                            idCard = (String) result.get("idCard");
                            mHandler.sendEmptyMessage(PayNotWriteCard);

                        }else if ("220".equals(code)) {
                            Map<String, Object> result = (Map<String, Object>) retVals.get("result");
                            nowTime = (String) result.get("nowTime");
                            name = (String) result.get("idCardName");
                            idCard = (String) result.get("idCard");
                            mHandler.sendEmptyMessage(IndentifyFaceNotPay);

                        }else if ("203".equals(code)) {
                            Map<String, Object> result2 = (Map<String, Object>) retVals.get("result");
                            // A 203 with a non-empty time replaces lastMonth, orderId, name and
                            // idCard, and after the alert is dismissed goes to the write-card
                            // screen like 201.
                            if (!TextUtils.isEmpty((String) result2.get("time"))){
                                lastMonth = (String) result2.get("time");//这里是要传输到下个界面的
                                nowTime = (String) result2.get("nowTime");
                                orderId = (String) result2.get("orderId");
                                name = (String) result2.get("idCardName");
                                idCard = (String) result2.get("idCard");
                                if (!TextUtils.isEmpty((String)result2.get("residue"))){
                                    String residueInResult = (String) result2.get("residue");
                                    if (TextUtils.equals(residue,residueInResult)){
                                        residue = residueInResult;
                                    }else {
                                        residue = residue;
                                    }
                                }
                                CommonUtil.alert(JzOldManM1CardInfoActivity.this, "年审状态异常，请重新写卡", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mHandler.sendEmptyMessage(PayNotWriteCard);
                                    }
                                });
                            }else {
                                // Without a time the alert's listener does nothing, so the screen
                                // stays open and the check can be tried again.
                                CommonUtil.alert(JzOldManM1CardInfoActivity.this, msg, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                            }
                        }
                        else {
                            // Any other code shows the service message and closes the screen when
                            // the alert is dismissed.
                            CommonUtil.alert(JzOldManM1CardInfoActivity.this, msg, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Switches to the UI thread before touching the button and showing the
                        // toast.
                        runOnUiThread(() -> {
                            llOldmanCheck.setClickable(true);
                            Toast.makeText(mContext, Commons.NetError, Toast.LENGTH_SHORT).show();
                        });
                    }
                });
    }

    private final int IndentifyFaceNotPay = 1012;


    /**
     * Created on the main thread in the activity's field initialiser, so messages are handled
     * there; each case opens the next screen with the fields gathered so far and then finishes
     * this one.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Normal:
                    Log.i("ApduExecutor", "M1CardInfo: 跳转:lastMonth:" + lastMonth);
                    Log.i("ApduExecutor", "M1CardInfo: 跳转:residue:" + residue);
                    // The 000 path adds no orderId; the person-info screen gets name and idCard
                    // from the check reply.
                    startActivity(new Intent(JzOldManM1CardInfoActivity.this, JzOldManM1PersonInfoActivity.class)
                            .putExtra("nowTime",nowTime)
                            .putExtra("crdcrtdate",crdcrtdate).putExtra("lastMonth", lastMonth).putExtra("user_phone", user_phone)
                            .putExtra("name",name).putExtra("idCard",idCard)
                            .putExtra("keyas",keyalists).putExtra("residue",residue)
                            .putExtra("cardAsn",cardAsn));
                    finish();

                    break;
                case PayNotWriteCard:
                    Log.i("ApduExecutor", "M1CardInfo: 跳转:lastMonth:" + lastMonth);
                    Log.i("ApduExecutor", "M1CardInfo: 跳转:residue:" + residue);
                    // Only this path forwards orderId, set by a 201 or 203 reply.
                    startActivity(new Intent(JzOldManM1CardInfoActivity.this, JzOldManM1WriteCardActivity.class)
                            .putExtra("nowTime",nowTime)
                            .putExtra("crdcrtdate",crdcrtdate).putExtra("lastMonth", lastMonth).putExtra("user_phone", user_phone)
                            .putExtra("keyas",keyalists)
                            .putExtra("cardAsn",cardAsn).putExtra("name",name).putExtra("idCard",idCard)
                            .putExtra("residue",residue)
                            .putExtra("orderId",orderId));
                    finish();
                    break;
                case IndentifyFaceNotPay:
                    Log.i("ApduExecutor", "M1CardInfo: 跳转:lastMonth:" + lastMonth);
                    Log.i("ApduExecutor", "M1CardInfo: 跳转:residue:" + residue);
                    // Same target as Normal but reached through reply code 220; no orderId is
                    // forwarded.
                    startActivity(new Intent(JzOldManM1CardInfoActivity.this, JzOldManM1PersonInfoActivity.class)
                            .putExtra("nowTime",nowTime)
                            .putExtra("crdcrtdate",crdcrtdate).putExtra("lastMonth", lastMonth).putExtra("user_phone", user_phone)
                            .putExtra("keyas",keyalists)
                            .putExtra("cardAsn",cardAsn).putExtra("name",name)
                            .putExtra("residue",residue)
                            .putExtra("idCard",idCard));
                    finish();
                    break;
            }
        }
    };

    @Override
    public void onConnected(int mode) {
        // Runs only when ContentManager reports an M1 card; otherwise nothing is read and
        // onCompleted is never called.
        if (ContentManager.getInstance().getIsM1Card()) {
            CardBaseInfoResponse r = new CardBaseInfoResponse();
            MifareClassic mifareClassic = ContentManager.getInstance().getMifareClassic();
            uid = ContentManager.getInstance().getM1Uid();
            Log.i("ApduExecutor","mifareClassic:"+mifareClassic);
            Log.i("ApduExecutor","uid:"+uid);
            // Every failure below is caught and shown in a read alert, so a failed read never calls
            // onCompleted. These failures include a lost tag, a failed authentication followed by
            // readBlock, and a non-numeric or short field. The empty card number is what onClick
            // later checks.
            try {
                // The result for sector 1 is not checked before reading blocks 4 to 6; sector n's
                // data blocks are 4n to 4n+2.
                auth = mifareClassic.authenticateSectorWithKeyA(1, CharUtils.hexStringToBytes(keyA1));
                String b = CharUtils.bytesToHexString(mifareClassic.readBlock(4));
                Log.i("ApduExecutor》","10:"+b);
                String b2 =CharUtils.bytesToHexString(mifareClassic.readBlock(5));
                // The first 8 hex characters of block 5, that is its first 4 bytes, are kept as
                // crdcrtdate.
                crdcrtdate = b2.substring(0,8);
                Log.i("ApduExecutor》","11:"+b2);
                Log.i("ApduExecutor》","12:"+CharUtils.bytesToHexString(mifareClassic.readBlock(6)));
                // Each block is 16 bytes, so b is 32 hex characters: the card number suffix is
                // characters 8 to 15 and cardType is characters 26 and 27.
                cityCode = b.substring(0, 4);
                Log.i("ApduExecutor》","城市代码："+cityCode);
                cardNo = uid + b.substring(8, 16);
                Log.i("ApduExecutor","cardNo----》"+cardNo);
                cardType = b.substring(26, 28);
                // Sectors 2 to 5 are only logged when their key works; nothing from them is
                // stored.
                auth = mifareClassic.authenticateSectorWithKeyA(2, CharUtils.hexStringToBytes(keyA2));
                if(auth){
                    Log.i("ApduExecutor》","20:"+CharUtils.bytesToHexString(mifareClassic.readBlock(8)));
                    Log.i("ApduExecutor》","21:"+CharUtils.bytesToHexString(mifareClassic.readBlock(9)));
                    Log.i("ApduExecutor》","22:"+CharUtils.bytesToHexString(mifareClassic.readBlock(10)));
                }else {
                    Log.i("ApduExecutor","第二扇区验证失败");
                }
                auth = mifareClassic.authenticateSectorWithKeyA(3, CharUtils.hexStringToBytes(keyA3));
                if(auth){
                    Log.i("ApduExecutor》","30:"+CharUtils.bytesToHexString(mifareClassic.readBlock(12)));
                    Log.i("ApduExecutor》","31:"+CharUtils.bytesToHexString(mifareClassic.readBlock(13)));
                    Log.i("ApduExecutor》","32:"+CharUtils.bytesToHexString(mifareClassic.readBlock(14)));
                }else {
                    Log.i("ApduExecutor","第三扇区验证失败");
                }
                auth = mifareClassic.authenticateSectorWithKeyA(4, CharUtils.hexStringToBytes(keyA4));
                if(auth){
                    Log.i("ApduExecutor》","40:"+CharUtils.bytesToHexString(mifareClassic.readBlock(16)));
                    Log.i("ApduExecutor》","41:"+CharUtils.bytesToHexString(mifareClassic.readBlock(17)));
                    Log.i("ApduExecutor》","42:"+CharUtils.bytesToHexString(mifareClassic.readBlock(18)));
                }else {
                    Log.i("ApduExecutor","第二扇区验证失败");
                }
                auth = mifareClassic.authenticateSectorWithKeyA(5, CharUtils.hexStringToBytes(keyA5));
                if(auth){
                    Log.i("ApduExecutor》","50:"+CharUtils.bytesToHexString(mifareClassic.readBlock(20)));
                    Log.i("ApduExecutor》","51:"+CharUtils.bytesToHexString(mifareClassic.readBlock(21)));
                    Log.i("ApduExecutor》","52:"+CharUtils.bytesToHexString(mifareClassic.readBlock(22)));
                }else {
                    Log.i("ApduExecutor","第二扇区验证失败");
                }
                auth = mifareClassic.authenticateSectorWithKeyA(6, CharUtils.hexStringToBytes(keyA6));
                if(auth){
                     b = CharUtils.bytesToHexString(mifareClassic.readBlock(24));
                    Log.i("ApduExecutor》","60:"+b);
                     b2 = CharUtils.bytesToHexString(mifareClassic.readBlock(25));
                    Log.i("ApduExecutor》","61:"+b2);
                    Log.i("ApduExecutor》","62:"+CharUtils.bytesToHexString(mifareClassic.readBlock(26)));
                    // blackstate is byte 7 of block 24, hex characters 14 and 15.
                    blackstate = b.substring(14,16);
                    Log.i("ApduExecutor》","黑名单标识"+blackstate);
                    // These two lines only log how blocks 24 and 25 would look with A5 and 5A at
                    // that byte; nothing is written to the card.
                    Log.i("ApduExecutor》","拉黑60数据"+b.substring(0,14)+"A5"
                            + b.substring(16));
                    Log.i("ApduExecutor》","拉黑61数据"+b2.substring(0,14)+"5A"
                            + b2.substring(16));
                }else {
                    Log.i("ApduExecutor","第六扇区验证失败");
                }
                // Example: if the converted UID parses to 123456789, the nine digits become
                // "0123456789"; lengths other than eight or nine are kept as they are.
                cardAsn = new BigInteger(Converter.high2low(ContentManager.getInstance().getM1Uid()), 16) + "";

                if (cardAsn.length() == 9) {
                    cardAsn = "0" + cardAsn;
                } else if (cardAsn.length() == 8) {
                    cardAsn = "00" + cardAsn;
                }

                // Only cardAsn is put on the response object; the other values stay in this
                // activity's fields.
                r.setCardAsn(cardAsn+"");

                // Reset before summing so a repeated read does not add to an earlier total.
                times = 0;
                List<Integer> timeList  = new ArrayList<Integer>();
                boolean authenticateSectorWithKeyA = mifareClassic.authenticateSectorWithKeyA(7, CharUtils.hexStringToBytes(keyA7));
                Log.i("ApduExecutor》","onConnected: "+authenticateSectorWithKeyA);
                 b = CharUtils.bytesToHexString(mifareClassic.readBlock(28));
                Log.i("ApduExecutor》","70:"+b);
                 b2 = CharUtils.bytesToHexString(mifareClassic.readBlock(29));
                Log.i("ApduExecutor》","71:"+b2);
                String b3 = CharUtils.bytesToHexString(mifareClassic.readBlock(30));
                Log.i("ApduExecutor》","72:"+b3);
                // The count is the first 4 bytes of the sector's second block, passed through
                // Converter.high2low and read as hex; the same layout is used for sectors 8, 9 and
                // 10.
                String sector7Count = Converter.high2low(b2.substring(0, 8));
                Log.i("ApduExecutor","onConnected: "+Integer.parseInt(sector7Count,16));
                this.times += Integer.parseInt(sector7Count,16);
                // Month fields are the 6-character slices at hex offsets 8, 14, 20 and 26 of the
                // sector's first block, parsed as decimal, so each must hold decimal digits or the
                // read fails into the catch.
                timeList.add(new Integer(b.substring(8,14)));
                timeList.add(new Integer(b.substring(14,20)));
                timeList.add(new Integer(b.substring(20,26)));
                timeList.add(new Integer(b.substring(26,32)));
                mifareClassic.authenticateSectorWithKeyA(8, CharUtils.hexStringToBytes(keyA8));
                 b = CharUtils.bytesToHexString(mifareClassic.readBlock(32));
                Log.i("ApduExecutor》","80:"+b);
                 b2 = CharUtils.bytesToHexString(mifareClassic.readBlock(33));
                Log.i("ApduExecutor》","81:"+b2);
                 b3 = CharUtils.bytesToHexString(mifareClassic.readBlock(34));
                Log.i("ApduExecutor》","82:"+b3);
                String sector8Count = Converter.high2low(b2.substring(0, 8));
                Log.i("ApduExecutor","onConnected: "+Integer.parseInt(sector8Count,16));
                this.times += Integer.parseInt(sector8Count,16);
                timeList.add(new Integer(b.substring(8,14)));
                timeList.add(new Integer(b.substring(14,20)));
                timeList.add(new Integer(b.substring(20,26)));
                timeList.add(new Integer(b.substring(26,32)));
                mifareClassic.authenticateSectorWithKeyA(9, CharUtils.hexStringToBytes(keyA9));
                 b = CharUtils.bytesToHexString(mifareClassic.readBlock(36));
                Log.i("ApduExecutor》","90:"+b);
                 b2 = CharUtils.bytesToHexString(mifareClassic.readBlock(37));
                Log.i("ApduExecutor》","91:"+b2);
                 b3 = CharUtils.bytesToHexString(mifareClassic.readBlock(38));
                Log.i("ApduExecutor》","92:"+b3);
                String sector9Count= Converter.high2low(b2.substring(0, 8));
                Log.i("ApduExecutor》","onConnected: "+Integer.parseInt(sector9Count,16));
                this.times += Integer.parseInt(sector9Count,16);
                timeList.add(new Integer(b.substring(8,14)));
                timeList.add(new Integer(b.substring(14,20)));
                timeList.add(new Integer(b.substring(20,26)));
                timeList.add(new Integer(b.substring(26,32)));
                mifareClassic.authenticateSectorWithKeyA(10, CharUtils.hexStringToBytes(keyA10));
                 b = CharUtils.bytesToHexString(mifareClassic.readBlock(40));
                Log.i("ApduExecutor》","100:"+b);
                 b2 =CharUtils.bytesToHexString(mifareClassic.readBlock(41));
                Log.i("ApduExecutor》","101:"+b2);
                 b3 = CharUtils.bytesToHexString(mifareClassic.readBlock(42));
                Log.i("ApduExecutor》","102:"+b3);
                String sector10Count = Converter.high2low(b2.substring(0, 8));
                Log.i("ApduExecutor》","onConnected: "+Integer.parseInt(sector10Count,16));
                this.times += Integer.parseInt(sector10Count,16);
                // Sector 10 adds only its last month field, giving 13 entries in all.
                timeList.add(new Integer(b.substring(26,32)));
                // After an ascending sort the last element is the largest month, which becomes
                // lastMonth.
                Collections.sort(timeList);
                Log.i("ApduExecutor","--->到这里了"+timeList.get(timeList.size()-1));
                if (timeList.get(timeList.size()-1)==0){
                    lastMonth = "000000";
                }else {
                    lastMonth = String.valueOf(timeList.get(timeList.size()-1));
                }
                Log.i("ApduExecutor","--->到这里了"+lastMonth);
                //按卡上最近月份选取对应扇区的次数作为剩余次数
                int i = Integer.parseInt(lastMonth.substring(4));
                switch (i){
                    case 1:
                    case 4:
                    case 7:
                    case 10:
                        residue = "" + Integer.parseInt(sector7Count,16);
                        break;
                    case 2:
                    case 5:
                    case 8:
                    case 11:
                        residue ="" + Integer.parseInt(sector8Count,16);
                        break;
                    case 3:
                    case 6:
                    case 9:
                    case 12:
                        residue = Integer.parseInt(sector9Count,16)+"";
                        break;
                    default:
                        residue ="0";
                }


                // Reached only if every read and parse above succeeded, so lastMonth, residue and
                // cardAsn are all set by this point.
                onCompleted(r);
                Log.i("ApduExecutor","--->到这里了");
            } catch (Exception e) {
                Log.i("ApduExecutor","异常"+e.getMessage());
                // A lost tag is only logged separately; the same retry alert is shown for every
                // failure.
                if ("Tag was lost.".equals(e.getMessage())){
                    Log.i("ApduExecutor","标签丢失，请不要移开卡片");
                }
                showAlertDialog("读卡出现问题，请重试！", false);
            }
        }
    }

    @Override
    public void onCompleted(ApduResponse r) {
        // Other response types are ignored, and hasData stays false.
        if (r instanceof CardBaseInfoResponse) {
            ContentManager.getInstance().setM1CardBaseInfo((CardBaseInfoResponse) r);
            hasData = true;
            refreshCardInfo();
            // The check starts without a tap; the button is disabled here and re-enabled by the
            // request's callbacks.
            llOldmanCheck.setClickable(false);
            getOldCardCheckStatus(true);
        }
    }

    @Override
    public void onNFCFailed(Exception e) {

    }

    @Override
    public void onStart(int mode) {

    }

    /**
     * Reads the base info stored by onCompleted together with times and lastMonth, so it only
     * works after a successful read.
     */
    private void refreshCardInfo() {
        CardBaseInfoResponse r = ContentManager.getInstance().getM1CardBaseInfo();
        Log.i("ApduExecutor",r.getCardAsn());
        tvCardno.setText(r.getCardAsn());
        tvTimes.setText(times+"");
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
        String format = sdf.format(date);
        Log.i("ApduExecutor", "refreshCardInfo: "+format);
        // Both sides are plain yyyyMM integers, so months compare in calendar order within and
        // across years.
        int nowTime2 = new Integer(format);
        int lastMonthTime = new Integer(lastMonth);
        tvLastmonth.setText(lastMonth);
        // Example: lastMonth 202405 against a current 202406 shows "可年审"; "000000" parses to 0 and
        // also shows it; a lastMonth after the current month shows "不可年审".
        if (lastMonthTime<=nowTime2){
            tvStatus.setText("可年审");
        }else {
            tvStatus.setText("不可年审");
        }
    }
}
