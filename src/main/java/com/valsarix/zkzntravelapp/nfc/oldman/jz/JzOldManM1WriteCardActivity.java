/*
 * Checks that the tapped MIFARE Classic card is the expected one, reads its balance, sequence
 * number, last transaction and month/count data, and asks the server to approve a top-up; on
 * approval it rewrites the month and count sectors and reports the result. onResume takes cardAsn,
 * user details, the key-A list and the month values from the launching Intent, then calls
 * writeCard, which sends request YW051. A reply with retCode 0 supplies keybList, centerSn and
 * tradeDate, and a Handler message then runs changeCardFile. changeCardFile marks sector 6, writes
 * sectors 7 to 10, rolls back on failure, clears the mark, posts YW052 and opens the success
 * screen. The card handle comes from the ContentManager singleton; keys, block backups and server
 * values live in fields that each step fills for the next.
 */
package com.valsarix.zkzntravelapp.nfc.oldman.jz;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.nfc.NfcAdapter;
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
import com.valsarix.zkzntravelapp.nfc.common.Const;
import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.nfc.tech.ApduResponse;
import com.valsarix.zkzntravelapp.nfc.tech.CardBaseInfoResponse;
import com.valsarix.zkzntravelapp.nfc.utils.CharUtils;
import com.valsarix.zkzntravelapp.nfc.utils.CommonUtil;
import com.valsarix.zkzntravelapp.nfc.utils.Commons;
import com.valsarix.zkzntravelapp.nfc.utils.Converter;
import com.valsarix.zkzntravelapp.nfc.utils.L;
import com.valsarix.zkzntravelapp.nfc.yw.BaseNFCActivity;
import com.valsarix.zkzntravelapp.nfc.yw.jz.JzNFCReadCardActivity;
import com.valsarix.zkzntravelapp.utils.Urls;
import com.valsarix.zkzntravelapp.views.WheelProgressDialog;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 老年卡写卡
 */

public class JzOldManM1WriteCardActivity extends BaseNFCActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    LinearLayout ivBack;
    /**
     * Prompt text changes as the flow moves on: onResume asks for the card, and writeCard then
     * shows a writing message, a same-card warning or a re-place request.
     */
    @BindView(R.id.tv_card_prompt)
    TextView tvCardPrompt;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Handler message codes. SUCCESS opens the success screen, GETKEYB runs changeCardFile, and
     * GETKEYADATA parses keyaList and restarts writeCard. handleMessage tests each code with its
     * own if, so the three values must stay distinct.
     */
    private static final int SUCCESS = 1212;
    private static int GETKEYB = 1010;
    private static int GETKEYADATA = 1122;
    private NfcAdapter mAdapter;
    private static final int READ_CARD = 1;
    private ContentManager mManager;
    /**
     * Created lazily by showProgressDialog and reused after that; dismissProgressDialog does
     * nothing while it is null.
     */
    private WheelProgressDialog mProgressDialog;
    private CardBaseInfoResponse cardBaseInfo;
    private AnimationDrawable animationDrawable;
    /**
     * Default city code sent with YW051; only getKeyA replaces it, with the first four hex
     * characters of block 4.
     */
    private String cityCode = "5070";
    private String phone;
    private String cardNo;
    private String cardAsn;
    private String cardAuthCode;
    private String cardType;
    private String uid;
    /**
     * Sent as terminalId in every request; getSector12Data takes its last eight characters, so it
     * must hold at least eight.
     */
    private String terminalId = Const.TERMINAL_JZ_ID;
    private String issueDate;
    private String idCard;
    private String name;
    /**
     * Wallet balance decoded little-endian from block 9. If sector 2 was never read it keeps
     * -9999, and that value is what gets sent as cardLeft.
     */
    private int CardLeft = -9999;
    private String cardLeft, balance;
    /**
     * Sequence number parsed as hex from two bytes of block 24, so it ranges from 0 to 65535.
     */
    private int cardIndex;
    /**
     * Sent as rechargeInfo; writeCard leaves these 32 zero characters (16 bytes) as they are.
     */
    private String lastRechargeApdu = "00000000000000000000000000000000";
    /**
     * Replaced in writeCard with the hex of whichever sector 5 block carries the latest time; sent
     * as tradeInfo.
     */
    private String lastConsumeApdu = "00000000000000000000000000000000";
    /**
     * Remaining count sent with YW051, taken by writeCard either from residue or from the summed
     * counters capped at 80.
     */
    private String cardTicks;
    /**
     * Holds the result of the most recent authenticate call; each step reads it right after making
     * its own call.
     */
    private boolean auth;
    /**
     * lastMonth and nowTime are yyyyMM strings from the Intent. They are compared as ints and also
     * cut into year (0-4) and month (4-), so both must be six digits.
     */
    private String lastMonth;
    private String nowTime;
    /**
     * Remaining count from the Intent. It becomes cardTicks when the months differ, and
     * changeCardFile caps it at 80 before writing sector 10.
     */
    private String residue;
    /**
     * Set from the YW051 reply, then passed to the success screen as checkTime.
     */
    private String tradeDate;
    /**
     * Returned by the server and echoed back in the YW052 report.
     */
    private String centerSn;
    /**
     * Six-byte key-A hex strings for sectors 1 to 10, filled by parseKeyA.
     */
    private String keyA1, keyA2, keyA3, keyA4, keyA5, keyA6, keyA7, keyA8, keyA9, keyA10;
    /**
     * Key-B hex strings for sectors 6 to 10, filled from keybList by parseKeyB at the start of
     * changeCardFile; every write in that method authenticates with one of them.
     */
    private String keyB6, keyB7, keyB8, keyB9, keyB10;
    /**
     * Packed key lists made of 16-character chunks; keybList arrives only with a successful YW051
     * reply.
     */
    private String keyaList, keybList;
    /**
     * Copies of blocks 28, 29, 32 and 33 taken before changeCardFile overwrites sectors 7 and 8.
     * They are written back when a later sector fails.
     */
    private byte[] dataSector70, dataSector71, dataSector80, dataSector81;
    /**
     * Sum of the counters in blocks 29, 33, 37 and 41, rebuilt on each writeCard call.
     */
    private int tiems;
    private String orderId;
    /**
     * Set false when key-A authentication of sector 2, 5 or 6 fails; writeCard then asks for the
     * card again instead of sending YW051.
     */
    private boolean Normal = true;
    /**
     * Decimal card number computed from the UID and compared with cardAsn.
     */
    private String calcardAsn;
    private boolean isRun = false;
    private String tradeType;

    /**
     * Inflates the layout, binds the views and prepares the frame animation; the card work itself
     * starts in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oldcard_writecard);
        ButterKnife.bind(this);
        L.i("写卡界面", "onCreate");
        initView();


    }

    /**
     * Runs on every resume, so each return to this screen starts a fresh read-and-request pass on
     * the current card handle. The Intent must carry keyas, cardAsn, nowTime and lastMonth,
     * because parseKeyA and writeCard use them without null checks.
     */
    @Override
    protected void onResume() {
        super.onResume();
        tvCardPrompt.setText("请将普通卡放置在NFC手机感应区");
        Log.i("写卡界面", "onResume");
        // uid has to be set before writeCard, which prefixes cardNo with it.
        uid = ContentManager.getInstance().getM1Uid();
        //获得页面传参
        getData();
        String keyas = getIntent().getStringExtra("keyas");
        //解析传过来的密钥数据
        parseKeyA(keyas);
        //保存当前月，
        nowTime = getIntent().getStringExtra("nowTime");
        lastMonth = getIntent().getStringExtra("lastMonth");
        residue = getIntent().getStringExtra("residue");
        orderId = getIntent().getStringExtra("orderId");
        // Runs last because it needs keyA1 to keyA10 from parseKeyA and the month extras read
        // above.
        writeCard();
        Log.i("ApduExecutor", "写卡");
        Log.i("ApduExecutor", "写卡residue：" + residue);

    }

    /**
     * Reads the phone and cardAsn used in the server requests, plus name and idCard, which only
     * travel on to the success screen.
     */
    private void getData() {
        phone = getIntent().getStringExtra("user_phone");
        cardAsn = getIntent().getStringExtra("cardAsn");
        name = getIntent().getStringExtra("name");
        idCard = getIntent().getStringExtra("idCard");
        Log.i("ApduExecutor", "保存的卡号：" + cardAsn);
        Log.i("ApduExecutor", "保存的name：" + name);
        Log.i("ApduExecutor", "保存的idCard：" + idCard);
    }

    /**
     * Another way to get the A keys. It derives the sector 1 key from the UID, reads block 4 and
     * sends an encrypted YW050 request. On retCode 0 it posts GETKEYADATA, so the Handler parses
     * keyaList and calls writeCard.
     */
    private void getKeyA() {
        uid = ContentManager.getInstance().getM1Uid();
        Log.i("ApduExecutor", "" + uid);
        // Converter.getSector1KeyA turns the UID into the sector 1 key, so this path can read
        // block 4 without any key list.
        String sector1KeyA = Converter.getSector1KeyA(uid);
        MifareClassic localMfc = ContentManager.getInstance().getMifareClassic();
        // A failed connect is only printed; the authenticate call below then throws into the outer
        // catch, which asks for the card to be placed again.
        if (!localMfc.isConnected()) {
            try {
                localMfc.connect();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            if (localMfc.authenticateSectorWithKeyA(1, CharUtils.hexStringToBytes(sector1KeyA))) {
                // MifareClassic sectors here have four blocks each, and a sector's first block is
                // 4 × sector, so block 4 opens sector 1.
                byte[] sector10Data = localMfc.readBlock(4);
                Log.i("ApduExecutor", CharUtils.bytesToHexString(sector10Data));
                // Layout of block 4 as 32 hex characters: 0-4 city code, 8-16 appended to the UID
                // for cardNo, 16-24 auth code, 24-26 enable flag, 26-28 card type.
                cityCode = CharUtils.bytesToHexString(sector10Data).substring(0, 4);
                Log.i("ApduExecutor》", "城市代码：" + cityCode);
                cardNo = uid + CharUtils.bytesToHexString(sector10Data).substring(8, 16);
                Log.i("ApduExecutor", "cardNo----》" + cardNo);
                cardAuthCode = CharUtils.bytesToHexString(sector10Data).substring(16, 24);
                Log.i("ApduExecutor", "cardAuthCode----》" + cardAuthCode);
                String use = CharUtils.bytesToHexString(sector10Data).substring(24, 26);
                Log.i("ApduExecutor", "use----》" + use);
                //卡片启用标志
                if (!"02".equals(use)) {
                    // Only flag value 02 lets the request go out; any other value ends here after
                    // the toast.
                    Toast.makeText(getApplicationContext(), "卡片未启用", Toast.LENGTH_SHORT).show();
                    return;
                }
                String type = CharUtils.bytesToHexString(sector10Data).substring(26, 28);
                Log.i("ApduExecutor", "cardType----》" + type);
                // Block 6, the third block of sector 1, is only logged; its first four bytes pass
                // through Converter.MCM2NormalTime for that log.
                byte[] sector12Data = localMfc.readBlock(6);
                String sector12DataString = CharUtils.bytesToHexString(sector12Data);
                Log.i("ApduExecutor》", CharUtils.bytesToHexString(sector12Data));
                String rechargeTime = Converter.MCM2NormalTime(CharUtils.bytesToHexString(sector12Data).substring(0, 8));
                Log.i("ApduExecutor》", "充值信息:" + rechargeTime.substring(0, 8));
                Log.i("ApduExecutor》", "充值信息:" + rechargeTime.substring(8));
                Log.i("ApduExecutor》", "充值信息:02");
                Log.i("ApduExecutor》", "充值信息:" + sector12DataString.substring(16, 20) + "00");
                // This payload is serialised to JSON and encrypted with CommonUtil.Encrypt and
                // Commons.ECC_key before it is wrapped as params.json.
                Map<String, String> map = new HashMap<>();
                map.put("telphone", phone);
                map.put("terminalId", terminalId);
                map.put("physicsNo", uid);
                map.put("cardId", cardAsn);
                map.put("cardType", type);
                map.put("cardNo", cardNo);
                map.put("cityCode", cityCode);
                map.put("cardAuthCode", cardAuthCode);
                String data_json = new Gson().toJson(map);
                Log.i("ApduExecutor", "未加密字段" + data_json);
                String encrypted = CommonUtil.Encrypt(Commons.ECC_key, data_json);
                Map<String, String> params = new HashMap<>();
                params.put("json", encrypted);
                // The wrapper carries uri YW050 and the fixed city code 410800, which is separate
                // from the card's cityCode inside the encrypted payload.
                params.put("uri", "YW050");
                params.put("cityCode", "410800");
                Map<String, Map<String, String>> body = new HashMap<>();
                body.put("params", params);
                String body_json = new Gson().toJson(body);
                // tag(this) labels the request with this activity, which lets OkGo cancel requests
                // by tag.
                OkGo.<String>post(Urls.NFC_URL)
                        .tag(this)
                        .upJson(body_json)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                String dataString = response.body();
                                Log.i("ApduExecutor", "数据" + dataString);
                                // An empty body ends the attempt with a toast, and nothing is
                                // retried.
                                if (TextUtils.isEmpty(dataString)) {
                                    Log.i("ApduExecutor", "超时，得到数据为空");
                                    Toast.makeText(getApplicationContext(), "网络超时，请重新贴放卡片", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                Map<String, String> map1 = new Gson().fromJson(dataString, Map.class);
                                /**解析最外层数据*/
                                String code = map1.get("code");
                                String result = map1.get("result");
                                final String message = map1.get("msg");
                                // The outer code must be 000; otherwise msg is shown and the inner
                                // result is never decrypted.
                                if (!"000".equals(code)) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(JzOldManM1WriteCardActivity.this, message, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                    return;
                                }
                                // result comes back encrypted with the same key as the request, so
                                // it is decrypted before retCode is read.
                                String deString = CommonUtil.Decrypt(Commons.ECC_key, result);
                                Map<String, String> results = new Gson().fromJson(deString, Map.class);
                                String retCode = results.get("retCode");
                                final String retMsg = results.get("retMsg");
                                // On retCode 0, centerSn and keyaList are stored first, then work
                                // passes to the Handler bound when the activity was created, which
                                // runs the next card access.
                                if ("0".equals(retCode)) {
                                    centerSn = results.get("centerSn");
                                    keyaList = results.get("keyaList");
                                    mHandler.sendEmptyMessage(GETKEYADATA);
                                } else {
                                    if ("null".equals(retMsg)) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(JzOldManM1WriteCardActivity.this, "服务器数据异常，请稍后再试", Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(JzOldManM1WriteCardActivity.this, retMsg, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                super.onError(response);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(JzOldManM1WriteCardActivity.this, Commons.NetError, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        });
            } else {
                Toast.makeText(getApplicationContext(), "请重新放置卡片", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception lands here with the same re-place prompt, for example a lost tag or a
            // hex string shorter than a substring expects.
            Log.i("ApduExecutor", "异常123123" + e.getMessage());
            Toast.makeText(getApplicationContext(), "请重新放置卡片", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCardTouch() {
        // The BaseNFCActivity callbacks in this class only log. The write is driven from onResume
        // and from the Handler instead.
        L.i("写卡界面", "onCardTouch");
    }

    /**
     * writeCard starts the AnimationDrawable taken from this background, and the error paths stop
     * it.
     */
    protected void initView() {
        tvTitle.setText("NFC贴卡充值");
        ImageView iv_curtun = (ImageView) findViewById(R.id.iv_curtun);
        iv_curtun.setBackgroundResource(R.drawable.frame_anim);
        animationDrawable = (AnimationDrawable) iv_curtun.getBackground();


    }

    @Override
    public void onStart(int mode) {
        L.i("写卡界面", "onStart");
    }

    @Override
    public void onConnected(int mode) {
        L.i("写卡界面", "onConnected");
    }

    /**
     * Default Handler created while the activity is constructed, so it runs on the main thread,
     * and changeCardFile with all its card I/O runs there too. The three message codes are
     * distinct, so one message runs exactly one branch.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == GETKEYB) {
                /**将获取到的密钥数据解析赋值，并且更换卡片信息*/
               changeCardFile();
                Log.i("ApduExecutor", "handleMessage: 到这了");
            }
            if (msg.what == GETKEYADATA) {
                /**将获取到的密钥数据解析赋值*/
                parseKeyA(keyaList);
                uid = ContentManager.getInstance().getM1Uid();
                writeCard();
            }
            // Reached only after changeCardFile succeeds. The success screen receives cardAsn as
            // cardNo and tradeDate as checkTime, and finish() keeps this activity from being
            // resumed again.
            if (msg.what == SUCCESS) {
                Log.i("充值成功", "充值成功" + cardAsn);
                Log.i("ApduExecutor", "initData: name:" + name);
                Log.i("ApduExecutor", "initData: idCard:" + idCard);
                Intent intent = new Intent(JzOldManM1WriteCardActivity.this, JzOldManM1RechargeSuccActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("idCard", idCard);
                intent.putExtra("cardNo", cardAsn);
                intent.putExtra("checkTime", tradeDate);
                startActivity(intent);
                finish();
            }
        }
    };

    @Override
    public void onCompleted(ApduResponse response) {
        L.i("写卡界面", "onCompleted");
    }

    @Override
    public void onNFCFailed(Exception e) {
        L.i("写卡界面", "onNFCFailed");

    }

    /**
     * 解析秘钥数据
     */
    private void parseKeyA(String keyaList) {
        // Walks the list in 16-character steps. The chunk at offset 0 is skipped, and offsets 16
        // to 160 fill keyA1 to keyA10, each taking the first 12 hex characters (six bytes) of its
        // chunk. Example: a 176-character list gives keyA1 from characters 16-28 and keyA10 from
        // characters 160-172.
        int i = 0;
        // keyaList must not be null. A chunk at a handled offset must be a full 16 characters, or
        // substring throws; chunks past offset 160 are ignored.
        while (i < keyaList.length()) {
            i += 16;
            Log.i("输出", "key" + (i - 16));
            // i has already been advanced, so i - 16 is the offset of the chunk just reached.
            if (i - 16 == 16) {
                keyA1 = keyaList.substring(i - 16, i).substring(0, 12);
            }
            if (i - 16 == 32) {
                keyA2 = keyaList.substring(i - 16, i).substring(0, 12);
            }
            if (i - 16 == 48) {
                keyA3 = keyaList.substring(i - 16, i).substring(0, 12);
            }
            if (i - 16 == 64) {
                keyA4 = keyaList.substring(i - 16, i).substring(0, 12);
            }
            if (i - 16 == 80) {
                keyA5 = keyaList.substring(i - 16, i).substring(0, 12);
            }
            if (i - 16 == 96) {
                keyA6 = keyaList.substring(i - 16, i).substring(0, 12);
            }
            if (i - 16 == 112) {
                keyA7 = keyaList.substring(i - 16, i).substring(0, 12);
            }
            if (i - 16 == 128) {
                keyA8 = keyaList.substring(i - 16, i).substring(0, 12);
            }
            if (i - 16 == 144) {
                keyA9 = keyaList.substring(i - 16, i).substring(0, 12);
            }
            if (i - 16 == 160) {
                keyA10 = keyaList.substring(i - 16, i).substring(0, 12);
            }
        }
    }

    /**
     * Same stepping as parseKeyA, but with five slots: offset 16 fills keyB6, 32 keyB7, and so on
     * up to 80 for keyB10. Offset 0 and anything past 80 are ignored, and keybList must be
     * non-null.
     */
    private void parseKeyB(String keybList) {
        int i = 0;
        while (i < keybList.length()) {
            i += 16;
            L.i("输出", "key" + (i - 16));
            if (i - 16 == 16) {
                keyB6 = keybList.substring(i - 16, i).substring(0, 12);
            }
            if (i - 16 == 32) {
                keyB7 = keybList.substring(i - 16, i).substring(0, 12);
            }
            if (i - 16 == 48) {
                keyB8 = keybList.substring(i - 16, i).substring(0, 12);
            }
            if (i - 16 == 64) {
                keyB9 = keybList.substring(i - 16, i).substring(0, 12);
            }
            if (i - 16 == 80) {
                keyB10 = keybList.substring(i - 16, i).substring(0, 12);
            }
        }
    }

    /**
     * Writes the new month data inside a guard. Byte 7 of blocks 24 and 25 is set to A5 and 5A,
     * sectors 7 to 10 are rewritten according to how nowTime compares with lastMonth, and then
     * those bytes are set to 00 and FF. Any exception clears success, and a failed sector restores
     * earlier sectors from copies or constants. When nowTime is before lastMonth, only sector 6 is
     * touched.
     */
    private void changeCardFile() {
        boolean success = true;
        parseKeyB(keybList);
        MifareClassic localMfc = ContentManager.getInstance().getMifareClassic();
        Log.i("ApduExecutor", "写卡:changeCardFile:lastMonth " + lastMonth);
        Log.i("ApduExecutor", "写卡:changeCardFile:nowTime " + nowTime);
        //更改第6扇区，拉黑标志
        try {
            // Sector 6 is read under key A, then key B is authenticated for the writes, so sector
            // 6 is blocks 24 to 27 and only 24 and 25 change.
            auth = localMfc.authenticateSectorWithKeyA(6, CharUtils.hexStringToBytes(keyA6));
            byte[] sector60Data = localMfc.readBlock(24);
            byte[] sector61Data = localMfc.readBlock(25);

            auth = localMfc.authenticateSectorWithKeyB(6, CharUtils.hexStringToBytes(keyB6));
            // Hex offset 14-16 is byte 7 of the block. Only that byte changes, to A5 in block 24
            // and 5A in block 25; every other byte is written back as read.
            Log.i("ApduExecutor》", "拉黑60数据" + CharUtils.bytesToHexString(sector60Data).substring(0, 14) + "A5" + CharUtils.bytesToHexString(sector60Data).substring(16));
            Log.i("ApduExecutor》", "拉黑61数据" + CharUtils.bytesToHexString(sector61Data).substring(0, 14) + "5A" + CharUtils.bytesToHexString(sector61Data).substring(16));
            // A false result shows a toast but leaves success set; only an exception clears it.
            if (auth) {
                localMfc.writeBlock(24, CharUtils.hexStringToBytes(CharUtils.bytesToHexString(sector60Data).substring(0, 14) + "A5" + CharUtils.bytesToHexString(sector60Data).substring(16)));
                localMfc.writeBlock(25, CharUtils.hexStringToBytes(CharUtils.bytesToHexString(sector61Data).substring(0, 14) + "5A" + CharUtils.bytesToHexString(sector61Data).substring(16)));
            } else {

                Toast.makeText(this, "老年卡第六扇区验证失败，请重试", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

            success = false;

        }

//写数据第7扇区,写数据时间和过月补充充值次数恢复能加次数。
        int month = new Integer(lastMonth);
        // Both months are parsed as yyyyMM integers, so they must be numeric. For example,
        // lastMonth 202405 with nowTime 202406 picks the later-month branch.
        int month1 = new Integer(nowTime);
        // Later month: sectors 7, 8, 9 and 10 are written in that order, each only if every
        // earlier step succeeded.
        if (success && month1 > month) {
            try {
                auth = localMfc.authenticateSectorWithKeyA(7, CharUtils.hexStringToBytes(keyA7));
                // Blocks 28 and 29 are kept in dataSector70 and dataSector71, so a failure in
                // sector 8, 9 or 10 can put sector 7 back.
                dataSector70 = localMfc.readBlock(28);
                dataSector71 = localMfc.readBlock(29);

                auth = localMfc.authenticateSectorWithKeyB(7, CharUtils.hexStringToBytes(keyB7));
                Log.i("ApduExecutor", "写卡验证7--->" + auth);
                Log.i("ApduExecutor", "写卡验证7--->" + getBlock0Data("7", lastMonth, nowTime));
                if (auth) {
                    //因为换月了补充次数变为80
                    localMfc.writeBlock(28, CharUtils.hexStringToBytes(getBlock0Data("7", lastMonth, nowTime)));
                    // Blocks 29 and 30 get identical content; to match, the restore paths write
                    // the saved block 29 copy into both.
                    localMfc.writeBlock(29, CharUtils.hexStringToBytes(getBlock1Data("7")));
                    localMfc.writeBlock(30, CharUtils.hexStringToBytes(getBlock1Data("7")));
                } else {

                    Toast.makeText(this, "第七扇区验证失败，请重试", Toast.LENGTH_SHORT).show();
                    // Throwing sends a false authentication into the catch, which clears success
                    // so the later sectors are skipped.
                    throw new IOException("第七扇区验证失败");
                }
            } catch (Exception e) {

                success = false;

            }

            if (success) {
                try {
                    auth = localMfc.authenticateSectorWithKeyA(8, CharUtils.hexStringToBytes(keyA8));
                    dataSector80 = localMfc.readBlock(32);
                    dataSector81 = localMfc.readBlock(33);
                    auth = localMfc.authenticateSectorWithKeyB(8, CharUtils.hexStringToBytes(keyB8));
                    Log.i("ApduExecutor", "写卡验证8--->" + auth);
                    if (auth) {
                        localMfc.writeBlock(32, CharUtils.hexStringToBytes(getBlock0Data("8", lastMonth, nowTime)));
                        localMfc.writeBlock(33, CharUtils.hexStringToBytes(getBlock1Data("8")));
                        localMfc.writeBlock(34, CharUtils.hexStringToBytes(getBlock1Data("8")));
                    } else {

                        Toast.makeText(this, "第八扇区验证失败，请重试", Toast.LENGTH_SHORT).show();
                        throw new IOException("第八扇区验证失败");
                    }
                } catch (Exception e) {
                    // Sector 8 failed, so sector 7 goes back to its saved blocks. Errors during
                    // this restore are swallowed, and success is cleared either way.
                    try {
                        auth = localMfc.authenticateSectorWithKeyB(7, CharUtils.hexStringToBytes(keyB7));
                        Log.i("ApduExecutor", "写卡验证7--->" + auth);
                        localMfc.writeBlock(28, dataSector70);
                        localMfc.writeBlock(29, dataSector71);
                        localMfc.writeBlock(30, dataSector71);
                    } catch (Exception e2) {

                    }
                    success = false;

                }

            }
            // 写第九扇区，当前月次数可用三个代表可充的月数
            if (success) {
                try {
                    // Sector 9 is written under key B with no key-A read first, so no copy of it
                    // is kept.
                    auth = localMfc.authenticateSectorWithKeyB(9, CharUtils.hexStringToBytes(keyB9));
                    Log.i("ApduExecutor", "写卡验证9--->" + auth);
                    if (auth) {
                        localMfc.writeBlock(36, CharUtils.hexStringToBytes(getBlock0Data("9", lastMonth, nowTime)));
                        localMfc.writeBlock(37, CharUtils.hexStringToBytes(getBlock1Data("9")));
                        localMfc.writeBlock(38, CharUtils.hexStringToBytes(getBlock1Data("9")));
                    } else {

                        Toast.makeText(this, "第9扇区验证失败，请重试", Toast.LENGTH_SHORT).show();
                        throw new IOException("第9扇区验证失败");
                    }

                    //写第十扇区
                    auth = localMfc.authenticateSectorWithKeyB(10, CharUtils.hexStringToBytes(keyB10));
                    Log.i("ApduExecutor", "写卡验证10--->" + auth);
                    if (auth) {
                        // In the later-month case sector 10 is reset: block 40 becomes all zeros
                        // and blocks 41 and 42 get the same fixed 16-byte string. Every sector 10
                        // restore in this method writes these same values.
                        localMfc.writeBlock(40, CharUtils.hexStringToBytes("00000000000000000000000000000000"));
                        localMfc.writeBlock(41, CharUtils.hexStringToBytes("00000000FFFFFFFF0000000029D629D6"));
                        localMfc.writeBlock(42, CharUtils.hexStringToBytes("00000000FFFFFFFF0000000029D629D6"));
                    } else {

                        Toast.makeText(this, "第10扇区验证失败，请重试", Toast.LENGTH_SHORT).show();
                        throw new IOException("第10扇区验证失败");
                    }
                } catch (Exception e) {
                    // A failure in sector 9 or 10 restores sectors 7 and 8 from the copies taken
                    // above.
                    try {//7扇区
                        auth = localMfc.authenticateSectorWithKeyB(7, CharUtils.hexStringToBytes(keyB7));
                        Log.i("ApduExecutor", "写卡验证1--->" + auth);
                        localMfc.writeBlock(28, dataSector70);
                        localMfc.writeBlock(29, dataSector71);
                        localMfc.writeBlock(30, dataSector71);
                        //8扇区
                        auth = localMfc.authenticateSectorWithKeyB(8, CharUtils.hexStringToBytes(keyB8));
                        Log.i("ApduExecutor", "写卡验证1--->" + auth);
                        localMfc.writeBlock(32, dataSector80);
                        localMfc.writeBlock(33, dataSector81);
                        localMfc.writeBlock(34, dataSector81);
                    } catch (Exception e1) {

                    }

                    success = false;

                }

            }

        } else if (success && month1 == month) {//如果当前月跟补充月相同
            //写第十扇区，当前月剩余次数，最大为80
            try {
                // Same month: sector 10 is written first, then 7, 8 and 9. Each later failure
                // resets sector 10 to its fixed contents and restores 7 and 8 from copies taken in
                // this branch.
                auth = localMfc.authenticateSectorWithKeyB(10, CharUtils.hexStringToBytes(keyB10));
                Log.i("ApduExecutor", "写卡验证2--->" + auth);
                Log.i("ApduExecutor", "写卡当前月剩余次数--->" + residue);
                // residue is capped at 80 before it is encoded, so 95 is written as 80 and 30
                // stays 30. A non-numeric residue throws and clears success.
                if (Integer.parseInt(residue) >= 80) {
                    residue = "80";
                }
                if (auth) {
                    // Block 40 is the count 80 formatted to eight hex characters, then eighteen
                    // zeros, then nowTime. nowTime must be six characters to fill the 32 hex
                    // characters of a 16-byte block, and writeCard later reads those last six back
                    // as a month.
                    localMfc.writeBlock(40, CharUtils.hexStringToBytes(Converter.getFormatMoney(Integer.toHexString(80), 8) + "000000000000000000" + nowTime));
                    localMfc.writeBlock(41, CharUtils.hexStringToBytes(get10Block1Data(residue)));
                    localMfc.writeBlock(42, CharUtils.hexStringToBytes(get10Block1Data(residue)));
                } else {

                    Toast.makeText(this, "第10扇区验证失败，请重试", Toast.LENGTH_SHORT).show();
                    throw new IOException("第10扇区验证失败");
                }
            } catch (Exception e) {

                success = false;

            }
            if (success) {
                try {
                    // Sector 7 is handled as in the later-month case, but getBlock0Data starts its
                    // months after nowTime, because lastMonth equals nowTime here.
                    auth = localMfc.authenticateSectorWithKeyA(7, CharUtils.hexStringToBytes(keyA7));
                    dataSector70 = localMfc.readBlock(28);
                    dataSector71 = localMfc.readBlock(29);

                    auth = localMfc.authenticateSectorWithKeyB(7, CharUtils.hexStringToBytes(keyB7));
                    Log.i("ApduExecutor", "写卡验证1--->" + auth);
                    Log.i("ApduExecutor", "写卡验证1--->" + getBlock0Data("7", lastMonth, nowTime));
                    if (auth) {
                        localMfc.writeBlock(28, CharUtils.hexStringToBytes(getBlock0Data("7", lastMonth, nowTime)));
                        localMfc.writeBlock(29, CharUtils.hexStringToBytes(getBlock1Data("7")));
                        localMfc.writeBlock(30, CharUtils.hexStringToBytes(getBlock1Data("7")));
                    } else {
                        throw new IOException("第七扇区验证失败");
                    }
                } catch (Exception e) {
                    try {
                        // Sector 7 failed; only sector 10 had been written by then, so it alone is
                        // reset.
                        auth = localMfc.authenticateSectorWithKeyB(10, CharUtils.hexStringToBytes(keyB10));
                        Log.i("ApduExecutor", "写卡验证2--->" + auth);
                        localMfc.writeBlock(40, CharUtils.hexStringToBytes("00000000000000000000000000000000"));
                        localMfc.writeBlock(41, CharUtils.hexStringToBytes("00000000FFFFFFFF0000000029D629D6"));
                        localMfc.writeBlock(42, CharUtils.hexStringToBytes("00000000FFFFFFFF0000000029D629D6"));
                    } catch (Exception e2) {

                    }
                    success = false;

                }
            }
            if (success) {
                try {
                    auth = localMfc.authenticateSectorWithKeyA(8, CharUtils.hexStringToBytes(keyA8));
                    dataSector80 = localMfc.readBlock(32);
                    dataSector81 = localMfc.readBlock(33);

                    auth = localMfc.authenticateSectorWithKeyB(8, CharUtils.hexStringToBytes(keyB8));
                    Log.i("ApduExecutor", "写卡验证2--->" + auth);
                    if (auth) {
                        localMfc.writeBlock(32, CharUtils.hexStringToBytes(getBlock0Data("8", lastMonth, nowTime)));
                        localMfc.writeBlock(33, CharUtils.hexStringToBytes(getBlock1Data("8")));
                        localMfc.writeBlock(34, CharUtils.hexStringToBytes(getBlock1Data("8")));
                    } else {
                        throw new IOException("第八扇区验证失败");
                    }
                } catch (Exception e) {
                    try {
                        // Sector 8 failed, so sector 10 is reset and sector 7 is restored from the
                        // copies read in the previous step.
                        auth = localMfc.authenticateSectorWithKeyB(10, CharUtils.hexStringToBytes(keyB10));
                        Log.i("ApduExecutor", "写卡验证2--->" + auth);
                        localMfc.writeBlock(40, CharUtils.hexStringToBytes("00000000000000000000000000000000"));
                        localMfc.writeBlock(41, CharUtils.hexStringToBytes("00000000FFFFFFFF0000000029D629D6"));
                        localMfc.writeBlock(42, CharUtils.hexStringToBytes("00000000FFFFFFFF0000000029D629D6"));
                        auth = localMfc.authenticateSectorWithKeyB(7, CharUtils.hexStringToBytes(keyB7));
                        Log.i("ApduExecutor", "写卡验证1--->" + auth);
                        localMfc.writeBlock(28, dataSector70);
                        localMfc.writeBlock(29, dataSector71);
                        localMfc.writeBlock(30, dataSector71);
                    } catch (Exception e2) {

                    }
                    success = false;

                }
            }

            if (success) {
                try {
                    auth = localMfc.authenticateSectorWithKeyB(9, CharUtils.hexStringToBytes(keyB9));
                    Log.i("ApduExecutor", "写卡验证2--->" + auth);
                    if (auth) {
                        localMfc.writeBlock(36, CharUtils.hexStringToBytes(getBlock0Data("9", lastMonth, nowTime)));
                        localMfc.writeBlock(37, CharUtils.hexStringToBytes(getBlock1Data("9")));
                        localMfc.writeBlock(38, CharUtils.hexStringToBytes(getBlock1Data("9")));
                    } else {
                        throw new IOException("第9扇区验证失败");
                    }
                } catch (Exception e) {
                    try {
                        // Sector 9 failed, so sectors 10, 7 and 8 are all put back.
                        auth = localMfc.authenticateSectorWithKeyB(10, CharUtils.hexStringToBytes(keyB10));
                        Log.i("ApduExecutor", "写卡验证2--->" + auth);
                        localMfc.writeBlock(40, CharUtils.hexStringToBytes("00000000000000000000000000000000"));
                        localMfc.writeBlock(41, CharUtils.hexStringToBytes("00000000FFFFFFFF0000000029D629D6"));
                        localMfc.writeBlock(42, CharUtils.hexStringToBytes("00000000FFFFFFFF0000000029D629D6"));
                        auth = localMfc.authenticateSectorWithKeyB(7, CharUtils.hexStringToBytes(keyB7));
                        Log.i("ApduExecutor", "写卡验证1--->" + auth);
                        localMfc.writeBlock(28, dataSector70);
                        localMfc.writeBlock(29, dataSector71);
                        localMfc.writeBlock(30, dataSector71);
                        auth = localMfc.authenticateSectorWithKeyB(8, CharUtils.hexStringToBytes(keyB8));
                        Log.i("ApduExecutor", "写卡验证1--->" + auth);
                        localMfc.writeBlock(32, dataSector80);
                        localMfc.writeBlock(33, dataSector81);
                        localMfc.writeBlock(34, dataSector81);
                    } catch (Exception e2) {

                    }
                    success = false;

                }
            }
        }
//第六扇区恢复
        try {
            // Runs whatever happened above. It re-reads blocks 24 and 25 and writes byte 7 as 00
            // and FF, replacing the A5/5A mark and keeping every other byte as it now stands on
            // the card.
            auth = localMfc.authenticateSectorWithKeyA(6, CharUtils.hexStringToBytes(keyA6));
            byte[] sector60Data = localMfc.readBlock(24);
            byte[] sector61Data = localMfc.readBlock(25);

            // Unlike the marking step, the key-B result is not checked here; an unauthenticated
            // write throws and clears success.
            auth = localMfc.authenticateSectorWithKeyB(6, CharUtils.hexStringToBytes(keyB6));
            Log.i("ApduExecutor》", "恢复60数据" + CharUtils.bytesToHexString(sector60Data).substring(0, 14) + "00" + CharUtils.bytesToHexString(sector60Data).substring(16));
            Log.i("ApduExecutor》", "恢复61数据" + CharUtils.bytesToHexString(sector61Data).substring(0, 14) + "FF" + CharUtils.bytesToHexString(sector61Data).substring(16));
            localMfc.writeBlock(24, CharUtils.hexStringToBytes(CharUtils.bytesToHexString(sector60Data).substring(0, 14) + "00" + CharUtils.bytesToHexString(sector60Data).substring(16)));
            localMfc.writeBlock(25, CharUtils.hexStringToBytes(CharUtils.bytesToHexString(sector61Data).substring(0, 14) + "FF" + CharUtils.bytesToHexString(sector61Data).substring(16)));

        } catch (Exception e) {

            success = false;
        }

        Log.i("ApduExecutor", "结果21------>" + (success ? "0" : "1"));

        // Only a fully successful pass is reported. YW052 carries result 0 and the centerSn from
        // YW051, is sent as plain JSON, and uses headers mLoginId, mTicket and city code 410800.
        if (success) {

            Map<String, String> map = new HashMap<>();
            map.put("telphone", phone);
            map.put("terminalId", terminalId);
            map.put("physicsNo", uid);
            map.put("cardNo", cardNo);
            map.put("cardType", cardType);
            map.put("cardId", cardAsn);
            map.put("centerSn", centerSn);
            map.put("result", "0");
            map.put("errMsg", "");
            Gson gson = new Gson();
            String data_json = gson.toJson(map);
            Log.i("ApduExecutor", "未加密字段" + data_json);
            Map<String, String> params = new HashMap<>();
            params.put("json", data_json);
            params.put("uri", "YW052");
            params.put("cityCode", "410800");
            Map<String, Map<String, String>> body = new HashMap<>();
            body.put("params", params);
            String body_json = gson.toJson(body);
            OkGo.<String>post(Urls.ReadOrWriteCard)
                    .headers("loginId", mLoginId)
                    .headers("ticket", mTicket)
                    .headers("cityCode", "410800")
                    .upJson(body_json)
                    .execute(new StringCallback() {
                        // The report's reply is ignored; nothing waits for it.
                        @Override
                        public void onSuccess(Response<String> response) {
                        }
                    });
            // SUCCESS is sent right after the report is queued, not after it completes.
            mHandler.sendEmptyMessage(SUCCESS);


        } else {
            // Any failure sends the user back to the read-card screen so the card can be checked
            // before another attempt.
            Toast.makeText(mContext, "出现错误，请读卡确认并重试", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this, JzNFCReadCardActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Confirms the tapped card matches cardAsn, reads its state with keyA1 to keyA10, and sends
     * YW051. The reply's keybList then drives changeCardFile through the Handler. Every card read
     * sits in one try, so the first exception drops the request and shows a re-place prompt.
     */
    private void writeCard() {
        animationDrawable.start();
        L.i("写卡", "=================开始===================");
        MifareClassic localMfc = ContentManager.getInstance().getMifareClassic();
        // A connect failure is only printed; the first authenticate call then throws into the
        // catch at the end.
        if (!localMfc.isConnected()) {
            try {
                localMfc.connect();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Log.i("ApduExecutor", "mifareClassic:" + localMfc);
        Log.i("ApduExecutor", "UID" + ContentManager.getInstance().getM1Uid());
        Log.i("ApduExecutor", "保存的卡号：" + cardAsn);
        // The UID goes through Converter.high2low, is read as a hex number and printed in decimal.
        // A result of eight or nine digits is left-padded with zeros to ten, e.g. 123456789
        // becomes 0123456789; other lengths are compared unpadded.
        BigInteger uidValue = new BigInteger(Converter.high2low(ContentManager.getInstance().getM1Uid()), 16);
        calcardAsn = uidValue + "";
        if (calcardAsn.length() == 9) {
            calcardAsn = "0" + calcardAsn;
        } else if (calcardAsn.length() == 8) {
            calcardAsn = "00" + calcardAsn;
        }


        // cardAsn comes from the Intent, and a different card stops here before any sector is
        // read.
        if (cardAsn.equals(calcardAsn)) {
            tvCardPrompt.setText("写卡中，请不要移动卡片");
        } else {
            Toast.makeText(getApplicationContext(), "请使用同一张卡片", Toast.LENGTH_SHORT).show();
            tvCardPrompt.setText("请使用同一张卡片");
            animationDrawable.stop();
            dismissProgressDialog();
            return;
        }
        try {
            // Sector 1 is read under keyA1 without checking the result; a failed authentication
            // makes readBlock throw into the catch.
            auth = localMfc.authenticateSectorWithKeyA(1, CharUtils.hexStringToBytes(keyA1));
            byte[] sector10Data = localMfc.readBlock(4);
            Log.i("ApduExecutor》", CharUtils.bytesToHexString(sector10Data));
            // Block 4 is laid out as in getKeyA; cardType comes from characters 26 to 28.
            cardNo = uid + CharUtils.bytesToHexString(sector10Data).substring(8, 16);
            Log.i("ApduExecutor", "cardNo----》" + cardNo);
            cardAuthCode = CharUtils.bytesToHexString(sector10Data).substring(16, 24);
            Log.i("ApduExecutor", "cardAuthCode----》" + cardAuthCode);
            cardType = CharUtils.bytesToHexString(sector10Data).substring(26, 28);
            Log.i("ApduExecutor", "cardType----》" + cardType);
            String data = CharUtils.bytesToHexString(localMfc.readBlock(5));
            Log.i("ApduExecutor", "dataString11----》" + data);
            // issueDate is the first four bytes of block 5, kept as eight hex characters.
            issueDate = data.substring(0, 8);
            Log.i("ApduExecutor", "issueDate----》" + issueDate);

            auth = localMfc.authenticateSectorWithKeyA(2, CharUtils.hexStringToBytes(keyA2));
            if (auth) {
                byte[] sector20Data = localMfc.readBlock(9);
                Log.i("ApduExecutor》", CharUtils.bytesToHexString(sector20Data));
                // The first four bytes of block 9 are taken as hex and decoded little-endian. For
                // example, bytes 10 27 00 00 give CardLeft 10000.
                cardLeft = Converter.getHexString(sector20Data, sector20Data.length).substring(0, 8);
                Log.i("ApduExecutor", "电子钱包余额----》" + cardLeft);
                CardLeft = ByteBuffer.wrap(CharUtils.hexStringToBytes(cardLeft)).order(ByteOrder.LITTLE_ENDIAN).getInt();
                Log.i("ApduExecutor", "电子钱包余额----》" + CardLeft);
            } else {

                Log.i("ApduExecutor", "第二扇区验证失败");
                Normal = false;
            }

            //顺序号
            auth = localMfc.authenticateSectorWithKeyA(6, CharUtils.hexStringToBytes(keyA6));
            if (auth) {
                byte[] sector60Data = localMfc.readBlock(24);
                Log.i("ApduExecutor》", CharUtils.bytesToHexString(sector60Data));
                // Characters 10 to 14 are bytes 5 and 6 of block 24, parsed as one hex number; for
                // example, 01A4 gives cardIndex 420.
                String cardTicks12 = CharUtils.bytesToHexString(sector60Data).substring(10, 14);
                Log.i("ApduExecutor》", "交易序号" + cardTicks12);

                cardIndex = Integer.parseInt(cardTicks12, 16);

            } else {
                Normal = false;
                Log.i("ApduExecutor", "第六扇区验证失败");

            }

            // Blocks 20, 21 and 22 each start with a four-byte time. Converter.MCM2NormalTime
            // converts it, and the first eight characters are compared as integers. The largest
            // wins and ties go to the earlier block: times 20240301, 20240315 and 20240310 pick
            // block 21.
            auth = localMfc.authenticateSectorWithKeyA(5, CharUtils.hexStringToBytes(keyA5));
            if (auth) {
                String time1 = "";
                String time2 = "";
                String time3 = "";
                byte[] sector50Data = localMfc.readBlock(20);
                byte[] sector51Data = localMfc.readBlock(21);
                byte[] sector52Data = localMfc.readBlock(22);
                Log.i("ApduExecutor》", CharUtils.bytesToHexString(sector50Data));
                Log.i("ApduExecutor》", CharUtils.bytesToHexString(sector51Data));
                Log.i("ApduExecutor》", CharUtils.bytesToHexString(sector52Data));
                time1 = Converter.MCM2NormalTime(CharUtils.bytesToHexString(sector50Data).substring(0, 8)).substring(0, 8);
                time2 = Converter.MCM2NormalTime(CharUtils.bytesToHexString(sector51Data).substring(0, 8)).substring(0, 8);
                time3 = Converter.MCM2NormalTime(CharUtils.bytesToHexString(sector52Data).substring(0, 8)).substring(0, 8);

                Log.i("ApduExecutor》", time1);
                Log.i("ApduExecutor》", time2);
                Log.i("ApduExecutor》", time3);
                int Intime1 = new Integer(time1);
                int Intime2 = new Integer(time2);
                int Intime3 = new Integer(time3);
                if (Intime1 >= Intime2) {
                    if (Intime1 >= Intime3) {
                        //保存交易记录
                        lastConsumeApdu = Converter.getHexString(sector50Data, sector50Data.length);
                    } else {
                        lastConsumeApdu = Converter.getHexString(sector52Data, sector52Data.length);
                    }
                } else {
                    if (Intime2 >= Intime3) {
                        //保存交易记录
                        lastConsumeApdu = Converter.getHexString(sector51Data, sector51Data.length);
                    } else {
                        lastConsumeApdu = Converter.getHexString(sector52Data, sector52Data.length);
                    }
                }
            } else {
                Normal = false;
                Log.i("ApduExecutor", "第五扇区验证失败");

            }


            //获取交易次数
            tiems = 0;
            List<Integer> tiemList = new ArrayList<>();
            // Sectors 7 to 10 are read the same way. The first four bytes of the second block,
            // reordered by Converter.high2low and parsed as hex, are added to tiems, and the
            // six-digit groups after the first eight characters of the first block go into
            // tiemList. Authentication results here are not checked; readBlock throws instead.
            boolean authA = localMfc.authenticateSectorWithKeyA(7, CharUtils.hexStringToBytes(keyA7));
            Log.i("ApduExecutor》", "onConnected: " + authA);
            byte[] sector70Data = localMfc.readBlock(28);
            String sector70DataString = CharUtils.bytesToHexString(sector70Data);
            Log.i("ApduExecutor》", "70:" + sector70DataString);
            byte[] sector71Data = localMfc.readBlock(29);
            String sector71DataString = CharUtils.bytesToHexString(sector71Data);
            Log.i("ApduExecutor》", "71:" + sector71DataString);
            byte[] sector72Data = localMfc.readBlock(30);
            String sector72DataString = CharUtils.bytesToHexString(sector72Data);
            Log.i("ApduExecutor》", "72:" + sector72DataString);
            //截取获取交易次数
            String tiemString = Converter.high2low(sector71DataString.substring(0, 8));
            Log.i("ApduExecutor", "onConnected: " + Integer.parseInt(tiemString, 16));
            tiems = tiems + Integer.parseInt(tiemString, 16);

            // These groups must be decimal digits, because getBlock0Data writes yyyyMM values
            // here, e.g. 202407; hex letters would throw NumberFormatException.
            tiemList.add(new Integer(sector70DataString.substring(8, 14)));
            tiemList.add(new Integer(sector70DataString.substring(14, 20)));
            tiemList.add(new Integer(sector70DataString.substring(20, 26)));
            tiemList.add(new Integer(sector70DataString.substring(26, 32)));
            localMfc.authenticateSectorWithKeyA(8, CharUtils.hexStringToBytes(keyA8));
            byte[] sector80Data = localMfc.readBlock(32);
            String sector80DataString = CharUtils.bytesToHexString(sector80Data);
            Log.i("ApduExecutor》", "80:" + sector80DataString);
            byte[] sector81Data = localMfc.readBlock(33);
            String sector81DataString = CharUtils.bytesToHexString(sector81Data);

            Log.i("ApduExecutor》", "81:" + sector81DataString);
            byte[] sector82Data = localMfc.readBlock(34);
            String sector82DataString = CharUtils.bytesToHexString(sector82Data);
            Log.i("ApduExecutor》", "82:" + sector82DataString);
            //截取获取交易次数
            String tiemString81 = Converter.high2low(sector81DataString.substring(0, 8));
            Log.i("ApduExecutor", "onConnected: " + Integer.parseInt(tiemString81, 16));
            tiems = tiems + Integer.parseInt(tiemString81, 16);
            tiemList.add(new Integer(sector80DataString.substring(8, 14)));
            tiemList.add(new Integer(sector80DataString.substring(14, 20)));
            tiemList.add(new Integer(sector80DataString.substring(20, 26)));
            tiemList.add(new Integer(sector80DataString.substring(26, 32)));

            localMfc.authenticateSectorWithKeyA(9, CharUtils.hexStringToBytes(keyA9));
            byte[] sector90Data = localMfc.readBlock(36);
            String sector90DataString = CharUtils.bytesToHexString(sector90Data);
            Log.i("ApduExecutor》", "90:" + sector90DataString);
            byte[] sector91Data = localMfc.readBlock(37);
            String sector91DataString = CharUtils.bytesToHexString(sector91Data);
            Log.i("ApduExecutor》", "91:" + sector91DataString);
            byte[] sector92Data = localMfc.readBlock(38);
            String sector92DataString = CharUtils.bytesToHexString(sector92Data);
            Log.i("ApduExecutor》", "92:" + sector92DataString);
            //截取获取交易次数
            String tiemString91 = Converter.high2low(sector91DataString.substring(0, 8));
            Log.i("ApduExecutor》", "onConnected: " + Integer.parseInt(tiemString91, 16));
            tiems = tiems + Integer.parseInt(tiemString91, 16);
            tiemList.add(new Integer(sector90DataString.substring(8, 14)));
            tiemList.add(new Integer(sector90DataString.substring(14, 20)));
            tiemList.add(new Integer(sector90DataString.substring(20, 26)));
            tiemList.add(new Integer(sector90DataString.substring(26, 32)));
            localMfc.authenticateSectorWithKeyA(10, CharUtils.hexStringToBytes(keyA10));
            byte[] sector100Data = localMfc.readBlock(40);
            String sector100DataString = CharUtils.bytesToHexString(sector100Data);
            Log.i("ApduExecutor》", "100:" + sector100DataString);
            byte[] sector101Data = localMfc.readBlock(41);
            String sector101DataString = CharUtils.bytesToHexString(sector101Data);
            Log.i("ApduExecutor》", "101:" + sector101DataString);
            byte[] sector102Data = localMfc.readBlock(42);
            String sector102DataString = CharUtils.bytesToHexString(sector102Data);
            Log.i("ApduExecutor》", "102:" + sector102DataString);
            //截取获取交易次数
            String tiemString101 = Converter.high2low(sector101DataString.substring(0, 8));
            Log.i("ApduExecutor", "onConnected: " + Integer.parseInt(tiemString101, 16));
            tiems = tiems + Integer.parseInt(tiemString101, 16);
            // Sector 10 contributes only the month at the end of block 40, where the same-month
            // write puts nowTime.
            tiemList.add(new Integer(sector100DataString.substring(26, 32)));
            // After sorting, the last element is the latest month found, and it is only logged.
            Collections.sort(tiemList);
            Log.i("ApduExecutor", "--->到这里了" + tiemList.get(tiemList.size() - 1));

            Log.i("ApduExecutor", "写卡:充值请求之前:lastMonth" + lastMonth);
            Log.i("ApduExecutor", "写卡:充值请求之前:nowTime " + nowTime);
            // When nowTime differs from lastMonth in either direction, cardTicks is the Intent's
            // residue. When they match, it is the summed counters capped at 80, so 30 + 20 + 10 +
            // 25 = 85 gives 80.
            int month = new Integer(lastMonth);
            int month1 = new Integer(nowTime);

            if (month1 > month) {
                cardTicks = residue;
            } else if (month1 == month) {
                if (tiems >= 80) {
                    cardTicks = 80 + "";
                } else {
                    cardTicks = tiems + "";
                }
            } else {
                cardTicks = residue;
            }
            Log.i("ApduExecutor", "剩余次数cardTicks--->" + cardTicks + "-----residue--->" + residue);
            Log.i("ApduExecutor", "最近一次充值记录--->" + lastRechargeApdu);
            Log.i("ApduExecutor", "最近一次消费记录--->" + lastConsumeApdu);

            // A failed key-A check on sector 2, 5 or 6 stops the request here; the alert's
            // listener does nothing.
            if (!Normal) {
                Toast.makeText(getApplicationContext(), "请重新放置卡片", Toast.LENGTH_SHORT).show();
                CommonUtil.alert(JzOldManM1WriteCardActivity.this, "请重新放置卡片", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
                tvCardPrompt.setText("请重新放置卡片");
                animationDrawable.stop();
                return;
            }
            Map<String, String> map = new HashMap<>();
            map.put("telphone", phone);
            map.put("orderId", orderId);
            map.put("terminalId", terminalId);
            map.put("physicsNo", uid);
            map.put("cardNo", cardNo);
            map.put("cardId", cardAsn);
            map.put("cardAuthCode", cardAuthCode);
            map.put("cityCode", cityCode);
            map.put("issueDate", issueDate);
            map.put("cardType", cardType);
            map.put("preEndMonth", lastMonth);//上次最後充值月份
            map.put("timesType", "01");
            map.put("creditMoney", "0");
            // When lastMonth already equals nowTime, startMonth is the month after nowTime, with
            // the year rolled over: nowTime 202312 gives month3 13 and startMonth 202401, and
            // 202406 gives 202407. Otherwise startMonth is nowTime itself.
            if (new Integer(lastMonth).intValue() == new Integer(nowTime).intValue()) {//起始月为当前月的下一个月
                String year1 = nowTime.substring(0, 4);
                String month2 = nowTime.substring(4);
                int year = new Integer(year1);
                int month3 = new Integer(month2) + 1;
                if (month3 < 10) {
                    map.put("startMonth", year1 + "0" + month3);
                } else if (month3 <= 12) {
                    map.put("startMonth", year1 + month3);
                } else if (month3 - 12 < 10) {
                    map.put("startMonth", year + 1 + "0" + (month3 - 12));
                } else {
                    map.put("startMonth", year + 1 + "" + (month3 - 12));
                }


            } else {
                map.put("startMonth", nowTime);
            }
            // The credit fields are fixed for every request: amount 12, times 80, price 0.
            map.put("creditAmount", "12");
            map.put("creditTimes", 80 + "");
            map.put("creditPrice", "0");
            map.put("cardLeft", CardLeft + "");
            map.put("cardTicks", cardTicks + "");
            map.put("cardIndex", cardIndex + "");
            map.put("rechargeInfo", lastRechargeApdu);
            map.put("tradeInfo", lastConsumeApdu);
            map.put("eqpid", "0");
            Gson gson = new Gson();
            String data_json = gson.toJson(map);
            Log.i("ApduExecutor", "未加密字段" + data_json);
            Map<String, String> params = new HashMap<>();
            // Unlike YW050, this payload goes out as plain JSON inside params.json.
            params.put("json", data_json);
            params.put("uri", "YW051");
            params.put("cityCode", "410800");
            Map<String, Map<String, String>> body = new HashMap<>();
            body.put("params", params);
            String body_json = gson.toJson(body);

            // Posted to Urls.ReadOrWriteCard with the loginId, ticket and city code headers; this
            // reply decides whether the card is written at all.
            OkGo.<String>post(Urls.ReadOrWriteCard)
                    .headers("loginId", mLoginId)
                    .headers("ticket", mTicket)
                    .headers("cityCode", "410800")
                    .upJson(body_json)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String dataString = response.body();
                            Log.i("ApduExecutor", "数据" + dataString);
                            if (TextUtils.isEmpty(dataString)){
                                Log.i("ApduExecutor", "超时，得到数据为空");
                                Toast.makeText(getApplicationContext(), "网络超时，请重新贴放卡片", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Gson gson = new Gson();
                            // The outer code must be 000 and the inner retCode must be 0. The
                            // inner result is parsed directly, with no Decrypt step.
                            Map<String, String> map1 = gson.fromJson(dataString, Map.class);
                            /**解析最外层数据*/
                            String code = map1.get("code");
                            final String message = map1.get("msg");

                            /**判断最外层数据是否成功 成功之后还需要再根据 retCode判断是不是真的成功*/
                            if (!"000".equals(code)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(JzOldManM1WriteCardActivity.this, message, Toast.LENGTH_SHORT).show();
                                    }
                                });
                                return;
                            }
                            String result = map1.get("result");
                            Log.i("ApduExecutor", "onSuccess: " + result);
                            Map<String, String> results = gson.fromJson(result, Map.class);
                            // On success, centerSn, tradeDate and keybList are stored before
                            // GETKEYB is sent, because changeCardFile and the success screen read
                            // them.
                            if ("0".equals(results.get("retCode"))) {
                                centerSn = results.get("centerSn");
                                tradeDate = results.get("tradeDate");
                                keybList = results.get("keybList");
                                mHandler.sendEmptyMessage(GETKEYB);

                            } else {
                                // A rejection stops the animation and shows retMsg twice, once as
                                // a toast and once as an alert.
                                final String retMsg = results.get("retMsg");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        animationDrawable.stop();
                                        Toast.makeText(getApplicationContext(), retMsg, Toast.LENGTH_SHORT).show();
                                    }
                                });
                                CommonUtil.alert(JzOldManM1WriteCardActivity.this, retMsg, null);
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mContext, "网络请求异常，请稍后再试", Toast.LENGTH_SHORT).show();
                                    animationDrawable.stop();
                                }

                            });
                        }
                    });
            // Runs as soon as the request is queued, before any reply arrives.
            dismissProgressDialog();

            Log.i("执行完了", "");

        } catch (Exception e) {

            // Any exception while reading ends here, e.g. a lost tag, an unauthenticated read or
            // non-numeric month data; if it happens before the post, no request is sent.
            Log.i("ApduExecutor", "异常" + e.getMessage());
            Toast.makeText(getApplicationContext(), "请确认卡片，并重新放置到NFC感应区", Toast.LENGTH_SHORT).show();
            animationDrawable.stop();
            dismissProgressDialog();
        }
    }

    /**
     * Rebuilds a record from 32 hex characters in this order: characters 0-8, 8-10, then 00,
     * characters 10-16, the amount, 01, and the last eight characters. The amount is characters
     * 16-20 read as decimal times 100 in hex: 0050 gives 50 × 100 = 5000, hex 1388, formatted by
     * Converter.getFormatMoney with width 4.
     */
    private String getlastRechargeApdu(String data) {
        String str = data.substring(0, 8);
        String str2 = data.substring(8, 10);
        String str3 = data.substring(10, 16);
        Log.i("ApduExecutor", "充值记录金额：" + Integer.parseInt(data.substring(16, 20)) * 100);
        return str + str2 + "00" + str3 + Converter.getFormatMoney(Integer.toHexString(Integer.parseInt(data.substring(16, 20)) * 100).toUpperCase(), 4) + "01" + data.substring(data.length() - 8);
    }

    /**
     * The shorter overloads default cancelable and showProgress to false.
     */
    protected void showProgressDialog(String message) {
        showProgressDialog(message, false);
    }

    protected void showProgressDialog(String message, boolean cancelable) {
        showProgressDialog(message, cancelable, false);
    }

    /**
     * The dialog is built once, so showProgress takes effect only on the first call. message and
     * cancelable are applied again on every call, and clearProgress resets the wheel each time.
     */
    protected void showProgressDialog(String message, boolean cancelable, boolean showProgress) {
        if (mProgressDialog == null) {
            mProgressDialog = new WheelProgressDialog(this, message, showProgress);
        }
        mProgressDialog.clearProgress();
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * Does nothing when the dialog was never created or is not showing.
     */
    protected void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Joins these parts in order: tradeDate through Converter.NormalTime2MCM, the marker 0B,
     * CardLeft in hex at width 6, num at width 4, 6666, and the last eight characters of
     * terminalId. num is used as hex text as given, and tradeDate is set only by a successful
     * YW051 reply.
     */
    private String getSector12Data(String num) {

        // 交易时间
        String str = Converter.NormalTime2MCM(tradeDate);

        // 当前余额
        String str2 = Converter.getFormatMoney(Integer.toHexString(CardLeft), 6);

        // 交易金额
        String str3 = Converter.getFormatMoney(num, 4);

        // 交易类型
        String str4 = "6666";

        // 机具编号
        String str5 = terminalId.substring(terminalId.length() - 8);

        str = str + "0B" + str2 + str3 + str4 + str5;
        Log.i("输出", "拼装第一扇区第三块数据--->" + str.toUpperCase());
        return str.toUpperCase();
    }

    /**
     * Builds a value-block style string for the new balance: CardLeft plus num (decimal) in hex,
     * reordered by high2low, then its bitwise complement, the value again and a fixed tail.
     * Example: CardLeft 1000 and num 500 give 1500, hex 5DC, before formatting.
     */
    private String getSector21Data(String num) {
        // 当前余额
        String str = Converter.getFormatMoney(Integer.toHexString(CardLeft + Integer.parseInt(num)), 8);
        str = Converter.high2low(str);

        // 获取二进制字符串
        String str2 = Converter.hexStrToBinaryStr(str);

        //取反码
        String str3 = Converter.getReverseByte(str2);
        str = str + Converter.binaryStrToHexStr(str3) + str + "09F609F6";

        return str;
    }

    /**
     * Returns only the joined input: i as eight hex characters, then 0C, terminalId, 00000001 and
     * tradeDate, uppercased; no digest is computed here. For example, i = 100 becomes hex 64
     * before Converter formatting.
     */
    private String calculateTac(int i) {
        String str = Converter.getFormatMoney(Integer.toHexString(i), 8);

        String str2 = "0C";

        String str3 = terminalId;

        String str4 = "00000001";

        String str5 = tradeDate;

        str = str + str2 + str3 + str4 + str5;

        return str.toUpperCase();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The animation may still be running if the activity closes mid-write, so it is stopped
        // here.
        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
    }

    /**
     * Builds the 32-hex block 0 for sector 7, 8 or 9: the count 80 as eight hex characters, then
     * four yyyyMM months. Twelve consecutive months are split by month mod 3: months 1, 4, 7 and
     * 10 go to sector 7, 2, 5, 8 and 11 to sector 8, and 3, 6, 9 and 12 to sector 9. Any other
     * number returns an empty string.
     */
    private String getBlock0Data(String number, String lastMonth, String nowMonth) {
        int LastMonth = new Integer(lastMonth);
        int NowMonth = new Integer(nowMonth);
        String year = nowMonth.substring(0, 4);
        String month = nowMonth.substring(4);

        Log.i("ApduExecutor", "getBlock0Data: 当前年：" + year);
        Log.i("ApduExecutor", "getBlock0Data: 当前月：" + month);
        int year1 = new Integer(year);
        //当前月与上次充值月相同，从下个月开始排列
        if (LastMonth == NowMonth) {
            // Same month: the twelve months start with the one after nowMonth. With nowMonth
            // 202405, sector 7 gets 202407 202410 202501 202504, sector 8 gets 202408 202411
            // 202502 202505, and sector 9 gets 202406 202409 202412 202503.
            String str5_1 = "";
            String str7 = "";
            String str8 = "";
            String str9 = "";
            for (int i = 0; i < 12; i++) {
                // m is the raw month (month + 1 + i) mod 12, so December comes out as 0 and is
                // written as 12; a raw value above 12 means the next year.
                int m = (new Integer(month) + 1 + i) % 12;

                if (m == 1 || m == 4 || m == 7 || m == 10) {
                    if ((new Integer(month) + 1 + i) > 12) {
                        if (m >= 10) {
                            str7 = str7 + (year1 + 1) + m;
                        } else {
                            str7 = str7 + (year1 + 1) + "0" + m;
                        }
                    } else {
                        if (m >= 10) {
                            str7 = str7 + year1 + m;
                        } else {
                            str7 = str7 + year1 + "0" + m;
                        }
                    }
                } else if (m == 2 || m == 5 || m == 8 || m == 11) {
                    if ((new Integer(month) + 1 + i) > 12) {
                        if (m >= 10) {
                            str8 = str8 + (year1 + 1) + m;
                        } else {
                            str8 = str8 + (year1 + 1) + "0" + m;
                        }
                    } else {
                        if (m >= 10) {
                            str8 = str8 + year1 + m;
                        } else {
                            str8 = str8 + year1 + "0" + m;
                        }
                    }
                } else if (m == 3 || m == 6 || m == 9 || m == 0) {
                    if ((new Integer(month) + 1 + i) > 12) {
                        if (m >= 10) {
                            str9 = str9 + (year1 + 1) + m;
                        } else if (m == 0) {
                            // m == 0 with a raw value above 12 happens only for raw 24 (nowMonth
                            // December, i = 11), which writes the following year's December.
                            str9 = str9 + (year1 + 1) + 12;
                        } else {
                            str9 = str9 + (year1 + 1) + "0" + m;
                        }
                    } else {
                        if (m >= 10) {
                            str9 = str9 + year1 + m;
                        } else if (m == 0) {
                            str9 = str9 + year1 + 12;
                        } else {
                            str9 = str9 + year1 + "0" + m;
                        }
                    }
                }
            }


            if ("7".equals(number)) {
                str5_1 = str7;
            } else if ("8".equals(number)) {
                str5_1 = str8;
            } else if ("9".equals(number)) {
                str5_1 = str9;
            } else {
                return "";
            }
            // Each group holds four six-digit months, 24 characters, placed after the
            // eight-character count.
            return Converter.getFormatMoney(Integer.toHexString(80), 8) + str5_1;
            //如果当前月份大于上月充值月份，后补次数
        } else if (LastMonth < NowMonth) {
            // Later month: the twelve months start at nowMonth itself. With nowMonth 202405,
            // sector 8 gets 202405 202408 202411 202502, while sectors 7 and 9 get the same months
            // as in the same-month case.
            String str5_1 = "";
            String str7 = "";
            String str8 = "";
            String str9 = "";
            for (int i = 0; i < 12; i++) {
                int m = (new Integer(month) + i) % 12;

                if (m == 1 || m == 4 || m == 7 || m == 10) {
                    if ((new Integer(month) + i) > 12) {
                        if (m >= 10) {
                            str7 = str7 + (year1 + 1) + m;
                        } else {
                            str7 = str7 + (year1 + 1) + "0" + m;
                        }
                    } else {
                        if (m >= 10) {
                            str7 = str7 + year1 + m;
                        } else {
                            str7 = str7 + year1 + "0" + m;
                        }
                    }
                } else if (m == 2 || m == 5 || m == 8 || m == 11) {
                    if ((new Integer(month) + i) > 12) {
                        if (m >= 10) {
                            str8 = str8 + (year1 + 1) + m;
                        } else {
                            str8 = str8 + (year1 + 1) + "0" + m;
                        }
                    } else {
                        if (m >= 10) {
                            str8 = str8 + year1 + m;
                        } else {
                            str8 = str8 + year1 + "0" + m;
                        }
                    }
                } else if (m == 3 || m == 6 || m == 9 || m == 0) {
                    if ((new Integer(month) + i) > 12) {
                        if (m >= 10) {
                            str9 = str9 + (year1 + 1) + m;
                        } else if (m == 0) {
                            str9 = str9 + (year1 + 1) + 12;
                        } else {
                            str9 = str9 + (year1 + 1) + "0" + m;
                        }
                    } else {
                        if (m >= 10) {
                            str9 = str9 + year1 + m;
                        } else if (m == 0) {
                            str9 = str9 + year1 + 12;
                        } else {
                            str9 = str9 + year1 + "0" + m;
                        }
                    }
                }
            }


            if ("7".equals(number)) {
                str5_1 = str7;
            } else if ("8".equals(number)) {
                str5_1 = str8;
            } else if ("9".equals(number)) {
                str5_1 = str9;
            } else {
                return "";
            }
            return Converter.getFormatMoney(Integer.toHexString(80), 8) + str5_1;
        }
        // A lastMonth after nowMonth falls through to an empty string.
        return "";
    }

    /**
     * Value-block string for sectors 7 to 9: i × 80 = 320 as eight hex characters reordered by
     * high2low, its complement, the value again, then a fixed tail for each sector. Any other
     * number leaves i at 0 and the tail empty.
     */
    private String getBlock1Data(String number) {
        int i = 0;
        String str7 = "";
        if ("7".equals(number)) {
            str7 = "1DE21DE2";
            i = 4;
        } else if ("8".equals(number)) {
            str7 = "21DE21DE";
            i = 4;
        } else if ("9".equals(number)) {
            str7 = "25DA25DA";
            i = 4;
        }
        // 320 is 0x140 before formatting; writeCard reads this value back from blocks 29, 33 and
        // 37 when it sums tiems.
        String str5 = Converter.getFormatMoney(Integer.toHexString(i * 80), 8);
        str5 = Converter.high2low(str5);

        // 获取二进制字符串
        String str2 = Converter.hexStrToBinaryStr(str5);

        //取反码
        String str3 = Converter.getReverseByte(str2);
        str5 = str5 + Converter.binaryStrToHexStr(str3) + str5 + str7;

        return str5.toUpperCase();
    }

    /**
     * Value block for sector 10 holding the given count, in the same value, complement, value
     * layout with its own fixed tail. changeCardFile passes residue after capping it at 80; 80 is
     * hex 50 before formatting, and number must be decimal digits or parseInt throws.
     */
    private String get10Block1Data(String number) {

        String s = Converter.getFormatMoney(Integer.toHexString(Integer.parseInt(number) * 1), 8);
        s = Converter.high2low(s);

        // 获取二进制字符串
        String str2 = Converter.hexStrToBinaryStr(s);

        //取反码
        String str3 = Converter.getReverseByte(str2);
        String str5 = s + Converter.binaryStrToHexStr(str3) + s + "29D629D6";

        return str5.toUpperCase();
    }
}
