/*
 * Reads a tapped transit card over NFC and opens the detail screen that fits it. A tap calls
 * onCardTouch, which asks mNFCApduExecutor to connect; onConnected then handles the card. A MIFARE
 * Classic card is authenticated on sector 1 with a key derived from its UID and blocks 4 and 6 are
 * parsed. Type "01" cards are posted to a server, and on success mHandler opens
 * JzOldManM1CardInfoActivity with the returned key list; other types go straight to
 * JzM1CardInfoActivity. Other cards run a JzNFCCardBaseInfoRequest, whose response reaches
 * onCompleted and is stored in ContentManager before JzNFCCardInfoActivity starts.
 */
package com.valsarix.zkzntravelapp.nfc.yw.jzcopy;

import android.content.Context;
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

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

public class JzNFCReadCardActivity extends BaseNFCActivity implements View.OnClickListener {

    private static final int READ_CARD = 0x01;

    /**
     * While true, onAnimationEnd restarts the card animation whenever it ends.
     */
    private boolean cardTouch = true;
    /**
     * The bound view fields are not private because JzNFCReadCardActivity_ViewBinding assigns them
     * directly.
     */
    @BindView(R.id.iv_card)
    ImageView ivCard;
    @BindView(R.id.iv_nfc)
    ImageView ivNfc;
    @BindView(R.id.tv_payment)
    TextView tvPayment;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private boolean flagA;
    /**
     * Key list string taken from the server reply in the type "01" path and passed on as the
     * "keyAs" extra. onResume clears it, so it holds only what the current visit has read.
     */
    private String keyaList;
    long firstTime;
    /**
     * Message codes for mHandler: GETDATA opens JzM1CardInfoActivity and GETOLDCARDDATA opens
     * JzOldManM1CardInfoActivity.
     */
    private static int GETDATA = 1010;
    private static int GETOLDCARDDATA = 1110;
    /**
     * cityCode, uid, cardNo, cardAsn and cardAuthCode are set from the card in onConnected. They
     * are then read by the request body or by mHandler.
     */
    private String cityCode;
    private String uid;
    /**
     * Login preferences; the stored "phone" value gates reading, payment and the server request.
     */
    private SharedPreferences mSPUserInfo;
    private String user_phone;
    private String centerSn;
    private String cardNo;
    private String cardAsn;
    private String cardAuthCode;
    private String terminalId;
    private SharedPreferences user_data;
    /**
     * Routes navigation through messages, reading the fields at the moment the message is handled.
     * Each field it passes must therefore be set before the message is sent.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == GETDATA) {
                Log.i("ApduExecutor", "--->" + (keyaList != null));
                Intent intent = new Intent(JzNFCReadCardActivity.this, JzM1CardInfoActivity.class);
                intent.putExtra("centerSn", centerSn);
                intent.putExtra("keyAs", keyaList);
                intent.putExtra("cardNoForM1", cardNo);
                startActivity(intent);
            }
            if (msg.what == GETOLDCARDDATA) {
                Log.i("ApduExecutor", "--->" + (keyaList != null));

                Intent intent = new Intent(JzNFCReadCardActivity.this, JzOldManM1CardInfoActivity.class);
                intent.putExtra("phone", user_phone);
                intent.putExtra("keyAs", keyaList);
                startActivity(intent);
            }
        }
    };


    /**
     * Views must be bound before initView and initListener touch them. A missing login only
     * produces a toast; the screen stays open.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_recharge_jz);
        // Must come before initView, which dereferences ivCard and tvTitle.
        ButterKnife.bind(this);
        initView();
        initListener();
        mSPUserInfo = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        user_phone = mSPUserInfo.getString("phone", "");
        Log.i("ApduExecutor", "贴卡充值" + user_phone);
        Log.i("ApduExecutor", "贴卡充值" + TextUtils.isEmpty(user_phone));


        if (TextUtils.isEmpty(user_phone)) {
            Log.i("ApduExecutor", "空字符串");
            Toast.makeText(getApplicationContext(), "请先登陆，然后从首页的贴卡充值入口打开4", Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Only opens the channel, passing the value 1; the card itself is read in onConnected. If
     * opening fails, an alert asks for a retry and nothing else runs.
     */
    @Override
    protected void onCardTouch() {
        Log.i("ApduExecutor", "JzNFCReadCardActivity--onCardTouch");

        Log.i("ApduExecutor", "JzNFCReadCardActivity--onCardTouch" + flagA);
        Log.i("ApduExecutor", "JzNFCReadCardActivity--onCardTouch" + (keyaList != null));
        try {
            mNFCApduExecutor.connect(1);
        } catch (OpenChannelException e) {
            e.printStackTrace();
            showAlertDialog("读卡出现问题，请重试！", false);
            Log.i("ApduExecutor", "JzNFCReadCardActivity--异常" + e.getMessage());
        }

    }

    /**
     * Clears state on every return to this screen, including coming back from a detail screen. A
     * new tap therefore never forwards a key list from the previous card.
     */
    @Override
    protected void onResume() {
        super.onResume();
        keyaList = null;
        flagA = false;
        Log.i("ApduExecutor", flagA + "------" + keyaList);
    }

    /**
     * Loads an endlessly repeating animation on the card image, keeping its final frame. The
     * listener restarts the animation on end while cardTouch holds.
     */
    protected void initView() {
        tvTitle.setText("读卡");
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.read_anim);
        operatingAnim.setFillAfter(true);
        operatingAnim.setRepeatCount(Animation.INFINITE);
        operatingAnim.setRepeatMode(Animation.RESTART);
        operatingAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (cardTouch) {
                    ivCard.startAnimation(operatingAnim);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ivCard.startAnimation(operatingAnim);

    }

    private void initListener() {
        ivBack.setOnClickListener(this);
        tvPayment.setOnClickListener(this);

    }

    /**
     * Back closes the screen. Payment opens JzNFCPayMentActivity only when a phone number is
     * stored; otherwise it shows the jznfcbuling string.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();

                break;

            case R.id.tv_payment:
                //判断参数
                if (TextUtils.isEmpty(user_phone)) {
                    Log.i("ApduExecutor", "空字符串");
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.jznfcbuling), Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(JzNFCReadCardActivity.this, JzNFCPayMentActivity.class));
                }
                break;
        }
    }

    /**
     * Cancels OkGo requests tagged with this activity, which includes the request started in
     * onConnected.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.i("ApduExecutor", "取消网络请求");
        OkGo.getInstance().cancelTag(this);
    }


    /**
     * Only logs; it starts nothing.
     */
    @Override
    public void onStart(int type) {
        Log.i("ApduExecutor", "onStart");
    }


    /**
     * Turns each pair of hex digits into one byte, high digit first. For example, "A1FF" becomes
     * (10<<4)+1 = 0xA1 followed by 0xFF. The input must have even length, or charAt(i + 1) throws
     * on the last odd character.
     */
    public static byte[] hexStringToBytes(String hexString) {
        int length = hexString.length();
        byte[] d = new byte[length / 2];
        for (int i = 0; i < length; i += 2) {
            d[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4) + Character.digit(hexString.charAt(i + 1), 16));
        }
        return d;
    }

    /**
     * Accepts only a 112-character string, which it walks as seven 16-character chunks at offsets
     * 0 to 96. It logs each chunk, and for offsets 16 to 96 also the first 12 characters. Any
     * other length shows a toast and logs nothing.
     */
    private void parseKeyA(String keyA) {
        if (keyA.length() == 112) {
            for (int i = 0; i < keyA.length(); i += 16) {
                Log.i("输出", "key" + i + "----->" + keyA.substring(i, i + 16));
                if (i == 16) {
                    Log.i("输出", "key--->" + keyA.substring(i, i + 16).substring(0, 12));
                }
                if (i == 32) {
                    Log.i("输出", "key--->" + keyA.substring(i, i + 16).substring(0, 12));
                }
                if (i == 48) {
                    Log.i("输出", "key--->" + keyA.substring(i, i + 16).substring(0, 12));
                }
                if (i == 64) {
                    Log.i("输出", "key--->" + keyA.substring(i, i + 16).substring(0, 12));
                }
                if (i == 80) {
                    Log.i("输出", "key--->" + keyA.substring(i, i + 16).substring(0, 12));
                }
                if (i == 96) {
                    Log.i("输出", "key--->" + keyA.substring(i, i + 16).substring(0, 12));
                }

            }

        } else {
            Toast.makeText(getApplicationContext(), "密钥串长度错误", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Reloads the stored phone on every tap. The card is touched only when a phone is stored and
     * the network is up.
     */
    @Override
    public void onConnected(int tech) {
        MifareClassic mifareClassic = null;
        mSPUserInfo = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        user_phone = mSPUserInfo.getString("phone", "");
        Log.i("ApduExecutor", "onConnected");
        Log.i("ApduExecutor", "是否连接网络" + CommonUtil.isNetConnection(getApplicationContext()));
        if (TextUtils.isEmpty(user_phone)) {
            Log.i("ApduExecutor", "空字符串");
            Toast.makeText(getApplicationContext(), "请先登陆，然后从首页的贴卡充值入口打开1", Toast.LENGTH_SHORT).show();
        } else if (!CommonUtil.isNetConnection(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "网络异常，请稍后再试",
                    Toast.LENGTH_SHORT).show();
        } else {
            // ContentManager records whether the tapped tag is MIFARE Classic; if not, the APDU
            // request path at the end is used.
            if (ContentManager.getInstance().getIsM1Card()) {
                Log.i("ApduExecutor", "M1");
                uid = ContentManager.getInstance().getM1Uid();
                Log.i("ApduExecutor", "M1sector1KeyA" + (Converter.getSector1KeyA(uid) != null));
                mifareClassic = ContentManager.getInstance().getMifareClassic();
                Log.i("ApduExecutor", "M1mifareClassic" + mifareClassic);
                boolean auth = false;
                try {
                    // Key A for sector 1 comes from Converter.getSector1KeyA(uid) as hex and is
                    // converted with hexStringToBytes. A false result leads to the "place the card
                    // again" toast further down.
                    auth = mifareClassic.authenticateSectorWithKeyA(1, hexStringToBytes(Converter.getSector1KeyA(uid)));
                    Log.i("ApduExecutor", "M1auth" + auth);
                    if (auth) {
                        // On MIFARE Classic 1K, sector 1 covers blocks 4 to 7, so block 4 is its
                        // first block.
                        byte[] data = mifareClassic.readBlock(4);
                        //读取起始扇区（扇区1）数据，第4块
                        Log.i("ApduExecutor", CharUtils.bytesToHexString(data));
                        // 城市代码
                        cityCode = CharUtils.bytesToHexString(data).substring(0, 4);
                        // Offsets index the 32-character hex dump of the 16-byte block, two
                        // characters per byte. Bytes 0-1 are the city code and bytes 4-7 are
                        // appended to the UID as cardNo. Bytes 8-11 are the auth code, byte 12 is
                        // the use flag and byte 13 is the card type.
                        Log.i("ApduExecutor》", "城市代码：" + cityCode);

                        cardNo = uid + CharUtils.bytesToHexString(data).substring(8, 16);
                        Log.i("ApduExecutor", "cardNo----》" + cardNo);

                        // 卡认证码
                        cardAuthCode = CharUtils.bytesToHexString(data).substring(16, 24);
                        Log.i("ApduExecutor", "cardAuthCode----》" + cardAuthCode);

                        String use = CharUtils.bytesToHexString(data).substring(24, 26);
                        Log.i("ApduExecutor", "use----》" + use);
                        // Only a use flag of "02" continues. Any other value shows a toast and
                        // returns before block 6 is read or any request is sent.
                        if ("02".equals(use)) {
                        } else {
                            Toast.makeText(getApplicationContext(), "卡片未启用", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        String cardType = CharUtils.bytesToHexString(data).substring(26, 28);
                        Log.i("ApduExecutor", "cardType----》" + cardType);


                        // cardAsn is the decimal value of the UID as rearranged by
                        // Converter.high2low, left-padded to 10 digits when it has 8 or 9. For
                        // example, 075BCD15 gives 123456789, which becomes "0123456789". Results
                        // of other lengths are used unpadded.
                        if ("01".equals(cardType)) {
                            cardAsn = new BigInteger(Converter.high2low(ContentManager.getInstance().getM1Uid()), 16) + "";
                            if (cardAsn.length() == 9) {
                                cardAsn = "0" + cardAsn;
                            } else if (cardAsn.length() == 8) {
                                cardAsn = "00" + cardAsn;
                            }
                            Log.i("ApduExecutor》", "onConnected: " + cardAsn);
                        }

                        // Block 6 lies in the same sector, so the authentication above still
                        // covers it.
                        data = mifareClassic.readBlock(6);
                        // 读取第6块，时间取16进制数的前8位
                        String data00 = CharUtils.bytesToHexString(data);
                        Log.i("ApduExecutor》", CharUtils.bytesToHexString(data));
                        // The first 8 hex characters (4 bytes) are converted by
                        // Converter.MCM2NormalTime. The converted time and bytes 8-9 are only
                        // logged, never sent.
                        String time = Converter.MCM2NormalTime(CharUtils.bytesToHexString(data).substring(0, 8));
                        Log.i("ApduExecutor》", "充值信息:" + time.substring(0, 8));
                        Log.i("ApduExecutor》", "充值信息:" + time.substring(8));
                        Log.i("ApduExecutor》", "充值信息:" + "02");
                        Log.i("ApduExecutor》", "充值信息:" + data00.substring(16, 20) + "00");

                        // Only card type "01" goes to the server; every other type opens
                        // JzM1CardInfoActivity directly.
                        if ("01".equals(cardType)) {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("telphone", user_phone);
                            map.put("terminalId", Const.TERMINAL_JZ_ID);
                            map.put("physicsNo", uid);
                            map.put("cardType", cardType);
                            map.put("cardNo", cardNo);
                            map.put("cardId", cardAsn);
                            map.put("cityCode", cityCode);
                            map.put("cardAuthCode", cardAuthCode);
                            Gson gson = new Gson();
                            String inputJson = gson.toJson(map); // 将Java对象转换为json字符串
                            Log.i("ApduExecutor", "onConnected: " + inputJson);
                            // The card fields travel as a JSON string inside params.json, next to
                            // uri and cityCode. The final body is therefore
                            // {"params":{"json":"...","uri":...,"cityCode":...}}.
                            Map<String, String> apm = new HashMap<String, String>();
                            apm.put("json", inputJson);
                            apm.put("uri", "YW050");
                            apm.put("cityCode", "410800");

                            Map<String, Map<String, String>> map1 = new HashMap<String, Map<String, String>>();

                            map1.put("params", apm);

                            Gson gson1 = new Gson();
                            String inputJson1 = gson1.toJson(map1); // 将Java对象转换为json字符串

                            // mLoginId and mTicket come from the base class. tag(this) lets
                            // onPause cancel this request.
                            OkGo.<String>post("https://cloud.transit.example:20608/zkcx_api/oldagecard/readCharge")
                                    .tag(this)
                                    .headers("loginId", mLoginId)
                                    .headers("ticket", mTicket)
                                    .headers("cityCode", "410800")
                                    .upJson(inputJson1)
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onSuccess(Response<String> response) {
                                            String s = response.body();
                                            Log.i("ApduExecutor", "数据" + s);
                                            // An empty body counts as a timeout; the user has to
                                            // tap the card again.
                                            if (TextUtils.isEmpty(s)) {
                                                Log.i("ApduExecutor", "超时，得到数据为空");
                                                Toast.makeText(getApplicationContext(), "网络超时，请重新贴放卡片", Toast.LENGTH_SHORT).show();

                                            } else {
                                                Map<String, String> responseMap = new HashMap<String, String>();
                                                Gson gson = new Gson();
                                                responseMap = gson.fromJson(s, Map.class);
                                                String code = responseMap.get("code");
                                                final String message = responseMap.get("msg");
                                                if ("000".equals(code)) {

                                                    String result = responseMap.get("result");
                                                    Log.i("ApduExecutor", "onSuccess: " + result);
                                                    Map<String, String> map1 = new HashMap<String, String>();
                                                    Gson gson1 = new Gson();
                                                    map1 = gson1.fromJson(result, Map.class);
                                                    String rcResult = map1.get("retCode");
                                                    final String message1 = map1.get("retMsg");

                                                    // Success stores keyaList before sending
                                                    // GETOLDCARDDATA, so the handler passes the new list
                                                    // on.
                                                    if ("0".equals(rcResult)) {
                                                        keyaList = map1.get("keyaList");
                                                        mHandler.sendEmptyMessage(GETOLDCARDDATA);
                                                    } else {

                                                        // When retMsg is the text "null", an extra toast
                                                        // appears before the alert. Either way, the alert's
                                                        // button closes this activity.
                                                        if ("null".equals(message1)) {
                                                            Toast.makeText(getApplicationContext(), "服务器数据异常，请稍后再试", Toast.LENGTH_SHORT).show();
                                                        }

                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                CommonUtil.alert(JzNFCReadCardActivity.this, message1, new View.OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View view) {
                                                                        finish();
                                                                    }
                                                                });
                                                            }
                                                        });

                                                    }

                                                } else {
                                                    // An outer code other than "000" only shows the
                                                    // server's msg; the screen stays open for another
                                                    // tap.
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Toast.makeText(JzNFCReadCardActivity.this, message, Toast.LENGTH_SHORT).show();
                                                        }
                                                    });
                                                }
                                            }

                                        }

                                        // No retry is made; the user taps the card again.
                                        @Override
                                        public void onError(Response<String> response) {
                                            super.onError(response);
                                            Toast.makeText(getApplicationContext(), Commons.NetError, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        } else {
                            // GETDATA passes cardNo, but no server call is made for these types.
                            mHandler.sendEmptyMessage(GETDATA);
                        }


                    } else {
                        // Authentication returned false, so no block was read.
                        Toast.makeText(getApplicationContext(), "请重新放置卡片!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Catches tag I/O errors, including a card removed mid-read, and substring
                    // failures on short strings. All of them produce the same retry toast.
                    Log.i("ApduExecutor", "异常123123" + e.getMessage());
                    Toast.makeText(getApplicationContext(), "读卡失败，请重新放置卡片!", Toast.LENGTH_SHORT).show();
                }

            } else {
                // The response arrives in onCompleted, or a failure arrives in onNFCFailed.
                mNFCApduExecutor.runApdu(new JzNFCCardBaseInfoRequest());
            }
        }

    }


    /**
     * Only a CardBaseInfoResponse is handled. It is stored in the ContentManager singleton before
     * JzNFCCardInfoActivity is started.
     */
    @Override
    public void onCompleted(ApduResponse response) {
        if (response instanceof CardBaseInfoResponse) {
            CardBaseInfoResponse cardInfo = (CardBaseInfoResponse) response;
            ContentManager.getInstance().setNFCCardBaseInfo(cardInfo);
            startActivity(new Intent(JzNFCReadCardActivity.this, JzNFCCardInfoActivity.class));
        }
    }

    /**
     * Every failure is logged, but only a CardInfoException with error code 14008 shows its
     * message. All other failures give the user no feedback.
     */
    @Override
    public void onNFCFailed(Exception error) {
        L.i("fengtianle", "异常是：" + error.getMessage());
        if (error instanceof CardInfoException) {
            CardInfoException cardInfoException = (CardInfoException) error;
            if (cardInfoException.getErrorCode() == 14008) {
                Toast.makeText(getApplicationContext(), cardInfoException.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }


}
