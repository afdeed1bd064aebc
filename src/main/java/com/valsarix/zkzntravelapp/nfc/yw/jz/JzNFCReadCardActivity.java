/*
 * Reads a transit card laid on the phone's NFC reader and hands its details to the next screen.
 * When a connection is reported, onConnected either reads a MIFARE Classic card directly (sector
 * 1, blocks 4 and 6) or runs an APDU base-info request. For MIFARE cards it posts the card fields
 * to a server; the reply's keyaList, plus centerSn and cardNo for one route, is stored in fields.
 * mHandler then opens the matching info screen with those fields as extras. The phone number saved
 * in the "logininfo" preferences gates both the card read and the payment button, and onResume
 * clears the stored key list before every new read.
 */
package com.valsarix.zkzntravelapp.nfc.yw.jz;

import android.content.Intent;
import android.content.SharedPreferences;
import android.nfc.tech.MifareClassic;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.common.Const;
import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.nfc.exception.CardInfoException;
import com.valsarix.zkzntravelapp.nfc.exception.OpenChannelException;
import com.valsarix.zkzntravelapp.nfc.oldman.jz.JzOldManM1CardInfoActivity;
import com.valsarix.zkzntravelapp.nfc.tech.ApduResponse;
import com.valsarix.zkzntravelapp.nfc.tech.CardBaseInfoResponse;
import com.valsarix.zkzntravelapp.nfc.tech.JzNFCCardBaseInfoRequest;
import com.valsarix.zkzntravelapp.nfc.utils.CharUtils;
import com.valsarix.zkzntravelapp.nfc.utils.CommonUtil;
import com.valsarix.zkzntravelapp.nfc.utils.Commons;
import com.valsarix.zkzntravelapp.nfc.utils.Converter;
import com.valsarix.zkzntravelapp.nfc.utils.L;
import com.valsarix.zkzntravelapp.nfc.yw.BaseNFCActivity;
import com.valsarix.zkzntravelapp.utils.Urls;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

/**
 * Screen that drives one card read per connection, implementing the BaseNFCActivity callbacks
 * (onCardTouch, onConnected, onCompleted, onNFCFailed) and handling its own back and payment
 * clicks.
 */
public class JzNFCReadCardActivity extends BaseNFCActivity implements View.OnClickListener {
    /**
     * What codes mHandler switches on: GETDATA opens JzM1CardInfoActivity and GETOLDCARDDATA opens
     * JzOldManM1CardInfoActivity.
     */
    private static int GETDATA = 1010;
    private static int GETOLDCARDDATA = 1110;
    private static final int READ_CARD = 1;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_card)
    ImageView ivCard;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_nfc)
    ImageView ivNfc;
    long firstTime;
    /**
     * Never changed in this class, so the animation listener restarts the card animation every
     * time it ends.
     */
    private boolean cardTouch =true;
    private String uid;
    private String cityCode;
    private String cardNo;
    private String cardAuthCode;
    private String cardAsn;
    private String cardType;
    private String centerSn;
    /**
     * Key list returned by the server for the current card. It is cleared in onResume and set only
     * on a successful reply, so the handler forwards null if no reply has arrived since the screen
     * came back.
     */
    private String keyaList;
    private boolean flagA;
    private String user_phone;
    private SharedPreferences user_data;
    private SharedPreferences mSPUserInfo;
    private String terminalId;

    /**
     * Created without an explicit Looper, so it is bound to the thread that builds the activity.
     * Messages are sent from the network callbacks after the fields they forward (keyaList,
     * centerSn, cardNo, cardType) have been written.
     */
    Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Route for cards that are not type "01": passes the server's centerSn, keyaList and
            // cardNo, plus the card type read from block 4.
            if(msg.what==GETDATA){
                Log.i("ApduExecutor", "--->"+!TextUtils.isEmpty(keyaList));
                Intent intent=new Intent(JzNFCReadCardActivity.this,JzM1CardInfoActivity.class);
                intent.putExtra("centerSn",centerSn);
                intent.putExtra("keyAs",keyaList);
                intent.putExtra("cardNoForM1",cardNo);
                intent.putExtra("cardType",cardType);
                startActivity(intent);
            }
            // Route for type "01" cards: passes the logged-in phone number instead of centerSn and
            // cardNo, since that server reply carries only keyaList.
            if (msg.what==GETOLDCARDDATA){
                Log.i("ApduExecutor", "--->"+!TextUtils.isEmpty(keyaList));
                Intent intent=new Intent(JzNFCReadCardActivity.this,JzOldManM1CardInfoActivity.class);
                intent.putExtra("phone",user_phone);
                intent.putExtra("keyAs",keyaList);
                intent.putExtra("cardType",cardType);
                startActivity(intent);

            }

        }
    };
    @BindView(R.id.tv_payment)
    TextView tvPayment;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_recharge_jz);
        ButterKnife.bind(this);

        initView();
        initListener();
        // An empty string is the default, so a missing login shows up as an empty phone, not as
        // null.
        mSPUserInfo =  getSharedPreferences("logininfo", MODE_PRIVATE);
        user_phone= mSPUserInfo.getString("phone", "");
        Log.i("ApduExecutor", "贴卡充值"+user_phone);
        Log.i("ApduExecutor", "贴卡充值" + TextUtils.isEmpty(user_phone));
        if (TextUtils.isEmpty(user_phone)) {
            Log.i("ApduExecutor", "空字符串");
            Toast.makeText(getApplicationContext(),"请先登陆，然后从首页的贴卡充值入口打开4",Toast.LENGTH_SHORT).show();
        }
    }







    /**
     * Only opens the reader channel; the card is read in onConnected or onCompleted. A failed
     * channel open shows the read alert, and the user has to present the card again.
     */
    @Override
    protected void onCardTouch() {
            Log.i("ApduExecutor", "JzNFCReadCardActivity--onCardTouch");
            Log.i("ApduExecutor", "JzNFCReadCardActivity--onCardTouch"+flagA);
            Log.i("ApduExecutor", "JzNFCReadCardActivity--onCardTouch"+!TextUtils.isEmpty(keyaList));
            try {
                mNFCApduExecutor.connect(READ_CARD);
            } catch (OpenChannelException e) {
                e.printStackTrace();
                showAlertDialog("读卡出现问题，请重试！", false);
                Log.i("ApduExecutor", "JzNFCReadCardActivity--异常" + e.getMessage());
            }



    }

    /**
     * Clears the result of the previous card each time the screen returns to the foreground, so a
     * stale key list cannot be forwarded for the next card.
     */
    @Override
    protected void onResume() {
        super.onResume();
        keyaList = null;
        flagA = false;
        Log.i("ApduExecutor", flagA+"------" + keyaList);
    }

    /**
     * Starts the looping card animation that prompts the user to present a card.
     */
    protected void initView(){
        tvTitle.setText("读卡");

        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.read_anim);
        // 设置动画结束后保留结束状态
        animation.setFillAfter(true);
        // Repeats forever from the first frame; the end listener below is a second way to restart
        // it while cardTouch is true.
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        // 为动画设置监听
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                if (cardTouch) {
                    ivCard.startAnimation(animation);
                }
            }

        });
        ivCard.startAnimation(animation);
    }
    private void initListener() {
        ivBack.setOnClickListener(this);
        tvPayment.setOnClickListener(this);
    }
    /**
     * Back closes the screen. Payment opens JzNFCPayMentActivity only when a phone number was
     * loaded in onCreate; otherwise it shows a string-resource toast.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_payment:
                if (TextUtils.isEmpty(user_phone)) {
                    Log.i("ApduExecutor", "空字符串");
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.jznfcbuling),Toast.LENGTH_SHORT).show();
                }else{
                    startActivity(new Intent(this, JzNFCPayMentActivity.class));
                }

                break;

        }
    }

    /**
     * Cancels every OkGo request tagged with this activity. This drops pending card queries, so
     * their callbacks do not open a new screen after the user has left.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.i("ApduExecutor", "取消网络请求");
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onStart(int mode) {
        Log.i("ApduExecutor", "onStart");

    }

    /**
     * Turns a hex string into bytes, two characters per byte: "1A2B" gives {0x1A, 0x2B}. The
     * length must be even, or charAt(i+1) throws on the last character. A non-hex character makes
     * Character.digit return -1, which yields a wrong byte rather than an error.
     */
    public static byte[] hexStringToBytes(String hexString) {
        int len = hexString.length();
        byte[] bytes = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            // 两位一组，表示一个字节,把这样表示的16进制字符串，还原成一个进制字节
            bytes[i / 2] =(byte)((Character.digit(hexString.charAt(i), 16) << 4)
                    + Character.digit(hexString.charAt(i+1), 16));
        }
        return bytes;
    }




    /**
     * Continues the read once a card is connected. It needs a login and a network connection
     * first, then branches on ContentManager's M1 flag. M1 cards are read here and queried over
     * HTTP; other cards go through the APDU executor, and their result arrives in onCompleted.
     */
    @Override
    public void onConnected(int mode) {
        // Reads the phone again instead of trusting the value from onCreate, so a login made after
        // the screen opened is picked up.
        mSPUserInfo =  getSharedPreferences("logininfo", MODE_PRIVATE);
        user_phone= mSPUserInfo.getString("phone", "");
        Log.i("ApduExecutor", "onConnected");
        Log.i("ApduExecutor", "是否连接网络"+CommonUtil.isNetConnection(getApplicationContext()));
        if (TextUtils.isEmpty(user_phone)) {
            Log.i("ApduExecutor", "空字符串");
            Toast.makeText(getApplicationContext(),"请先登陆，然后从首页的贴卡充值入口打开1",Toast.LENGTH_SHORT).show();
        }else{
            if (!CommonUtil.isNetConnection(getApplicationContext())){
                Toast.makeText(getApplicationContext(),"网络异常，请稍后再试",Toast.LENGTH_SHORT).show();
            }else{
                // ContentManager is shared state filled outside this class; the M1 flag, uid and
                // MifareClassic handle all come from it for the card currently present.
                if (ContentManager.getInstance().getIsM1Card()){
                    Log.i("ApduExecutor","M1");
                    uid= ContentManager.getInstance().getM1Uid();
                    Log.i("ApduExecutor","uid"+uid);
                    // Sector 1's key A is derived from the card uid by Converter, so each card has
                    // its own key.
                    String sector1KeyA = Converter.getSector1KeyA(uid);
                    Log.i("ApduExecutor","M1"+"sector1KeyA"+!TextUtils.isEmpty(sector1KeyA));
                    MifareClassic mifareClassic =  ContentManager.getInstance().getMifareClassic();
                    Log.i("ApduExecutor","M1"+"mifareClassic"+mifareClassic);

                    try {
                        // Any IOException from authenticate or readBlock, and any parsing error
                        // below, lands in the catch at the end and shows the "read failed" toast.
                        boolean auth = mifareClassic.authenticateSectorWithKeyA(1, CharUtils.hexStringToBytes(sector1KeyA));
                        Log.i("ApduExecutor","M1"+"auth"+auth);
                        if (auth){
                            // Block 4 is the first block of sector 1 on MIFARE Classic; its 16
                            // bytes become a 32-character hex string that is sliced by character
                            // position below.
                            byte[] bytes1 = mifareClassic.readBlock(4);
                            for (int i = 0; i < bytes1.length; i++) {
                               Log.i("ApduExecutor","CharUtils"+bytes1[i]);
                            }
                            Log.i("ApduExecutor" ,bytes1.length+"");
                            String block4Hex = CharUtils.bytesToHexString(bytes1);
                            // Characters 0–3 are bytes 0–1. For example, if the hex string starts
                            // "ABCD…", cityCode is "ABCD".
                            cityCode = block4Hex.substring(0,4);
                            Log.i("ApduExecutor》","城市代码：111"+cityCode+"dataString10"+block4Hex);
                            // Bytes 4–7 of the block are appended to the uid. For example, if the
                            // uid is "11223344" and characters 8–15 are "01020304", cardNo becomes
                            // "1122334401020304".
                            cardNo = uid+CharUtils.bytesToHexString(bytes1).substring(8,16);
                            Log.i("ApduExecutor","cardNo----11》"+cardNo);

                            // Bytes 8–11 are sent to the server as cardAuthCode.
                            cardAuthCode = CharUtils.bytesToHexString(bytes1).substring(16,24);
                            Log.i("ApduExecutor","cardAuthCode----》111"+cardAuthCode);

                            // Byte 12 is the enable flag; anything other than "02" stops the read
                            // with a "card not enabled" toast, before any request is made.
                            String use = CharUtils.bytesToHexString(bytes1).substring(24,26);
                            Log.i("ApduExecutor","use----》"+use);
                            if (!"02".equals(use)){
                                Toast.makeText(getApplicationContext(),"卡片未启用",Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // Byte 13 picks the route: "01" uses the old-age-card endpoint, "18"
                            // is refused with a service-hall alert, and other types use the
                            // encrypted NFC_URL request.
                            cardType = CharUtils.bytesToHexString(bytes1).substring(26,28);
                            Log.i("ApduExecutor","cardType----》"+cardType);
                            if ("01".equals(cardType)){
                                // cardAsn is the uid after Converter.high2low, read as a hex
                                // number and written in decimal.
                                cardAsn = ""+new BigInteger(Converter.high2low(ContentManager.getInstance().getM1Uid()),16)+"";
                                // Left-pads to 10 digits only when the decimal form has 8 or 9
                                // digits. For example, 12345678 becomes "0012345678"; shorter or
                                // longer values are kept as they are.
                                if (cardAsn.length()==9){
                                    cardAsn = "0"+cardAsn;
                                }else if (cardAsn.length()==8){
                                    cardAsn="00"+cardAsn;
                                }
                                Log.i("ApduExecutor》", "onConnected: "+cardAsn);
                            }else if ("18".equals(cardType)) {
                                CommonUtil.alert(JzNFCReadCardActivity.this, "请到站前路公交IC卡服务大厅办理", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                });
                                return;
                            }else{
                                // The alert's button finishes the screen.
                                CommonUtil.alert(JzNFCReadCardActivity.this, "卡类型不符合要求", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                });

                            }

                            // Block 6 is the third data block of sector 1. Its fields are only
                            // decoded for the log here, but a parse failure still aborts the read
                            // through the catch.
                            byte[] bytes2 = mifareClassic.readBlock(6);
                            String s1 = CharUtils.bytesToHexString(bytes2);
                            Log.i("ApduExecutor》", CharUtils.bytesToHexString(bytes2));
                            // The first 4 bytes hold a time that Converter.MCM2NormalTime
                            // converts. The log needs the result to be at least 8 characters long.
                            String time = CharUtils.bytesToHexString(bytes2).substring(0,8);
                            String normalTime = Converter.MCM2NormalTime(time);
                            Log.i("ApduExecutor》","充值信息:"+normalTime.substring(0,8));
                            Log.i("ApduExecutor》","充值信息:"+normalTime.substring(8));
                            Log.i("ApduExecutor》","充值信息:02");
                            Log.i("ApduExecutor》","充值信息:"+s1.substring(16,20)+"00");
                            // Type "01": plain JSON with cardId (the padded cardAsn) is sent, and
                            // the login id and ticket go in the headers.
                            if ("01".equals(cardType)){
                                Map<String, Object> params2 = new HashMap<>();
                                params2.put("telphone",user_phone);
                                params2.put("terminalId",Const.TERMINAL_JZ_ID);
                                params2.put("physicsNo",uid);
                                params2.put("cardType",cardType);
                                params2.put("cardNo",cardNo);
                                params2.put("cardId",cardAsn);
                                params2.put("cityCode",cityCode);
                                params2.put("cardAuthCode",cardAuthCode);

                                Gson gson2 = new Gson();
                                final String json = gson2.toJson(params2);
                                Log.i("ApduExecutor", "onConnected: "+json);
                                // The card fields travel as a JSON string inside params.json, next
                                // to a fixed uri and cityCode, so the server receives JSON nested
                                // as a string.
                                Map<String, Object> map = new HashMap<>();
                                map.put("json", json);
                                map.put("uri", "YW050");
                                map.put("cityCode", "410800");
                                Map<String, Object> params = new HashMap<>();
                                params.put("params", map);

                                Gson gson = new Gson();
                                String s = gson.toJson(params);

                                // Tagged with this activity so that onPause can cancel the
                                // request.
                                OkGo.<String>post(Urls.ReadOrWriteCard).tag(JzNFCReadCardActivity.this)
                                        .headers("loginId",mLoginId)
                                        .headers("ticket", mTicket)
                                        .headers("cityCode", "410800")
                                        .upJson(s)

                                        .execute(new StringCallback() {
                                            @Override
                                            public void onSuccess(final Response<String> response) {
                                                final String data = response.body();
                                                Log.i("ApduExecutor", "数据"+ data);
                                                // An empty body is treated as a timeout, and the
                                                // user is asked to present the card again.
                                                if (TextUtils.isEmpty(data)) {
                                                    Log.i("ApduExecutor", "超时，得到数据为空");
                                                    Toast.makeText(getApplicationContext(), "网络超时，请重新贴放卡片", Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                                Map<String, String> retMap = new HashMap<String, String>();
                                                Gson gson = new Gson();
                                                // The reply is read twice: an outer envelope whose
                                                // "code" must be the string "000", then the "result"
                                                // field, itself a JSON string, parsed again for
                                                // retCode/retMsg.
                                                retMap = gson.fromJson(data, Map.class);//解析json串
                                                String retCode = retMap.get("code");
                                                final String message = retMap.get("msg");
                                                // A non-"000" code shows the server's msg and stops;
                                                // no screen is opened.
                                                if (!"000".equals(retCode)) {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Toast.makeText(JzNFCReadCardActivity.this, message, Toast.LENGTH_SHORT).show();
                                                        }
                                                    });
                                                    return;
                                                }
                                                String result = retMap.get("result");
                                                Log.i("ApduExecutor", "onSuccess: "+result);
                                                Map<String, String> retMap2 = new HashMap<String, String>();
                                                Gson gson2 = new Gson();
                                                retMap2 = gson2.fromJson(result, Map.class);
                                                final String  retCode2 = retMap2.get("retCode");
                                                final String mMessage = retMap2.get("retMsg");
                                                // retCode "0" is the only success. It stores
                                                // keyaList and lets the handler open the old-man
                                                // card screen with it.
                                                if ("0".equals(retCode2)){
                                                    keyaList = retMap2.get("keyaList");
                                                    mHandler.sendEmptyMessage(GETOLDCARDDATA);
                                                }else {
                                                    // Extra toast only when retMsg is the literal text
                                                    // "null". The alert below is shown in both cases,
                                                    // and its button finishes the screen.
                                                    if ("null".equals(mMessage)) {
                                                        Toast.makeText(getApplicationContext(), "服务器数据异常，请稍后再试", Toast.LENGTH_SHORT).show();

                                                    }
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            CommonUtil.alert(JzNFCReadCardActivity.this, mMessage, new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    finish();
                                                                }
                                                            });
                                                        }
                                                    });
                                                }
                                            }

                                            @Override
                                            public void onError(Response<String> response) {
                                                // Network or HTTP failures show the common
                                                // network-error text; no state is changed, so
                                                // presenting the card again retries the whole read.
                                                super.onError(response);
                                                Toast.makeText(getApplicationContext(), Commons.NetError, Toast.LENGTH_SHORT).show();
                                            }

                                        });
                            }else if ("18".equals(cardType)){
                                CommonUtil.alert(JzNFCReadCardActivity.this, "请到站前路公交IC卡服务大厅办理", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                });
                            }else {
                                // Other card types: no cardId or login headers. Instead, the JSON
                                // is encrypted with Commons.ECC_key before it is wrapped.
                                Map<String, Object> params2 = new HashMap<>();
                                params2.put("telphone",user_phone);
                                params2.put("terminalId",Const.TERMINAL_JZ_ID);
                                params2.put("physicsNo",uid);
                                params2.put("cardType",cardType);
                                params2.put("cardNo",cardNo);
                                params2.put("cityCode",cityCode);
                                params2.put("cardAuthCode",cardAuthCode);

                                Gson gson2 = new Gson();
                                final String json = gson2.toJson(params2);
                                String eCCencrypt = CommonUtil.Encrypt(Commons.ECC_key, json);
                                Map<String, Object> map = new HashMap<>();

                                map.put("json", eCCencrypt);
                                map.put("uri", "YW016");
                                map.put("cityCode", "410800");
                                // An extra "version" field is sent only on this route.
                                map.put("version", "kongChongUpdate");
                                Map<String, Object> params = new HashMap<>();
                                params.put("params", map);

                                Gson gson = new Gson();
                                String s = gson.toJson(params);

                                // Same envelope and same tag as the type "01" request, but posted
                                // to Urls.NFC_URL.
                                OkGo.<String>post(Urls.NFC_URL).tag(JzNFCReadCardActivity.this)
                                        .upJson(s)

                                        .execute(new StringCallback() {
                                            @Override
                                            public void onSuccess(final Response<String> response) {
                                                final String data = response.body();
                                                Log.i("ApduExecutor", "数据"+ data);
                                                if (TextUtils.isEmpty(data)) {
                                                    Log.i("ApduExecutor", "超时，得到数据为空");
                                                    Toast.makeText(getApplicationContext(), "网络超时，请重新贴放卡片", Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                                Map<String, String> retMap = new HashMap<String, String>();
                                                Gson gson = new Gson();
                                                retMap = gson.fromJson(data, Map.class);//解析json串
                                                String retCode = retMap.get("code");

                                                String result = retMap.get("result");
                                                final String message = retMap.get("msg");
                                                if (!"000".equals(retCode)) {
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Toast.makeText(JzNFCReadCardActivity.this, message, Toast.LENGTH_SHORT).show();
                                                        }
                                                    });
                                                    return;
                                                }
                                                // Unlike the other route, "result" is encrypted with
                                                // the same ECC_key and must be decrypted before it
                                                // can be parsed as JSON.
                                                String decrypt = CommonUtil.Decrypt(Commons.ECC_key, result);
                                                Log.i("TAG", "onSuccess: "+!TextUtils.isEmpty(decrypt));
                                                Map<String, String> retMap2 = new HashMap<String, String>();
                                                Gson gson2 = new Gson();
                                                retMap2 = gson2.fromJson(decrypt, Map.class);
                                                final String  retCode2 = retMap2.get("retCode");
                                                final String mMessage = retMap2.get("retMsg");
                                                // On success, centerSn and keyaList are stored and
                                                // cardNo is replaced by the server's value, so the
                                                // next screen gets the server's card number, not the
                                                // one built from the uid.
                                                if ("0".equals(retCode2)){
                                                    centerSn = retMap2.get("centerSn");

                                                    keyaList = retMap2.get("keyaList");
                                                    cardNo = retMap2.get("cardNo");
                                                    mHandler.sendEmptyMessage(GETDATA);
                                                }else {
                                                    if ("null".equals(mMessage)) {
                                                        Toast.makeText(getApplicationContext(), "服务器数据异常，请稍后再试", Toast.LENGTH_SHORT).show();

                                                    }
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            CommonUtil.alert(JzNFCReadCardActivity.this, mMessage, new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    finish();
                                                                }
                                                            });
                                                        }
                                                    });
                                                }

                                            }

                                            @Override
                                            public void onError(Response<String> response) {
                                                super.onError(response);
                                                Toast.makeText(getApplicationContext(), Commons.NetError, Toast.LENGTH_SHORT).show();
                                            }

                                        });

                            }
                        } else {
                            // Authentication with the derived key A failed; nothing was read, so
                            // the card must be presented again.
                            Toast.makeText(getApplicationContext(), "请重新放置卡片!", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        // One handler covers authentication, block reads, substring slicing and
                        // number parsing, so every kind of failure gives the same toast.
                        Log.i("ApduExecutor", "异常123123"+e.getMessage());
                        Toast.makeText(getApplicationContext(),"读卡失败，请重新放置卡片!",Toast.LENGTH_SHORT).show();

                    }

                }else {
                    // Non-M1 cards are read with an APDU request, and the executor delivers the
                    // outcome to onCompleted or onNFCFailed.
                    mNFCApduExecutor.runApdu(new JzNFCCardBaseInfoRequest());
                }

            }
        }

    }

    /**
     * Only a CardBaseInfoResponse is acted on; other response types are ignored.
     */
    @Override
    public void onCompleted(ApduResponse apduResponse) {
        if (apduResponse instanceof CardBaseInfoResponse) {
            CardBaseInfoResponse response = (CardBaseInfoResponse) apduResponse;
            // The response is stored in the ContentManager singleton before the activity starts,
            // so JzNFCCardInfoActivity can find it there instead of in intent extras.
            ContentManager.getInstance().setNFCCardBaseInfo(response);
            startActivity(new Intent(this, JzNFCCardInfoActivity.class));
        }
    }


    /**
     * Failures are logged. The user sees a toast only for a CardInfoException with error code
     * 14008; every other failure is silent.
     */
    @Override
    public void onNFCFailed(Exception e) {
        L.i("nfcdebug", "异常是："+e.getMessage());
        if (e instanceof CardInfoException) {
            CardInfoException cardInfoException = (CardInfoException) e;
            if (cardInfoException.getErrorCode() == CardInfoException.CARD_NOT_LCT) {
                Toast.makeText(getApplicationContext(),cardInfoException.getMessage(),Toast.LENGTH_SHORT).show();
            }
        }
    }


}
