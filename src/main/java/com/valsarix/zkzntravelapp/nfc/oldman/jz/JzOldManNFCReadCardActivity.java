/*
 * Reads a MifareClassic transit card when it is tapped, sends the card's identifiers to a server
 * and, if the server approves, opens JzOldManM1CardInfoActivity with the returned keyaList. A tap
 * calls onCardTouch, which opens the channel. onConnected then checks login and network,
 * authenticates sector 1 with a key derived from the UID, parses blocks 4 and 6, and posts the
 * request. The asynchronous reply stores keyaList and hands off through mHandler. onPause cancels
 * every request tagged with this activity.
 */
package com.valsarix.zkzntravelapp.nfc.oldman.jz;

import com.valsarix.zkzntravelapp.utils.Urls;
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
import com.valsarix.zkzntravelapp.nfc.tech.ApduResponse;
import com.valsarix.zkzntravelapp.nfc.tech.CardBaseInfoResponse;
import com.valsarix.zkzntravelapp.nfc.utils.CharUtils;
import com.valsarix.zkzntravelapp.nfc.utils.CommonUtil;
import com.valsarix.zkzntravelapp.nfc.utils.Commons;
import com.valsarix.zkzntravelapp.nfc.utils.Converter;
import com.valsarix.zkzntravelapp.nfc.utils.L;
import com.valsarix.zkzntravelapp.nfc.yw.BaseNFCActivity;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

public class JzOldManNFCReadCardActivity extends BaseNFCActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_card)
    ImageView ivCard;
    @BindView(R.id.iv_nfc)
    ImageView ivNfc;
    /**
     * While true, onAnimationEnd restarts the card animation.
     */
    private boolean cardTouch = true;

    private static final int READ_CARD = 1;

    long firstTime;

    /**
     * Only reset in onResume and logged in onCardTouch.
     */
    private boolean flagA;

    /**
     * The UID hex string followed by the hex of bytes 4 to 7 of block 4. It is sent as cardNo.
     */
    private String cardNo;

    /**
     * M1 UID taken from ContentManager. It is used to derive the sector key and is sent as
     * physicsNo.
     */
    private String uid;

    /**
     * 城市代码
     */
    private String cityCode;

    /**
     * 卡号
     */
    private String cardAsn;

    /**
     * 卡授权码
     */
    private String cardAuthCode;

    /**
     * Set only from a successful server reply and passed on as the "keyAs" extra. onResume clears
     * it so a previous card's value does not carry over.
     */
    private String keyaList;
    private SharedPreferences mSPUserInfo;
    /**
     * Read from the "logininfo" preferences key "phone", and empty when absent. onConnected reads
     * it again, so a login made after onCreate is picked up.
     */
    private String user_phone;

    /**
     * Message code shared by the network callback and mHandler to trigger the move to the card
     * info screen.
     */
    private static int GETDATA = 1010;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oldman_readcard);
        ButterKnife.bind(this);
        initView();
        initListener();

        // An empty phone only shows a warning here and the activity stays open. The check that
        // actually blocks reading is repeated in onConnected.
        mSPUserInfo = getSharedPreferences("logininfo",
                Context.MODE_PRIVATE);
        user_phone = mSPUserInfo.getString("phone", "");

        Log.i("ApduExecutor","贴卡充值" + user_phone);
        Log.i("ApduExecutor","贴卡充值" + TextUtils.isEmpty(user_phone));

        if (TextUtils.isEmpty(user_phone)){
            Log.i("ApduExecutor","空字符串");
            Toast.makeText(getApplicationContext(), "请先登陆，然后从首页的贴卡充值入口打开4",
                    Toast.LENGTH_SHORT).show();
        }



    }

    @Override
    protected void onCardTouch() {
        Log.i("ApduExecutor","JzNFCReadCardActivity--onCardTouch");
        Log.i("ApduExecutor","JzNFCReadCardActivity--onCardTouch"+flagA);
        Log.i("ApduExecutor","JzNFCReadCardActivity--onCardTouch"+(keyaList != null));
        try {
            // Opening the channel is what leads to onConnected; an OpenChannelException shows the
            // read alert, and the user must tap again.
            mNFCApduExecutor.connect(READ_CARD);
        } catch (OpenChannelException e) {
            e.printStackTrace();
            showAlertDialog("读卡出现问题，请重试！", false);
            Log.i("ApduExecutor","JzNFCReadCardActivity--异常"+e.getMessage());
        }



    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen starts without a previous card's keys, so the next tap must
        // get them from the server again.
        keyaList = null;
        flagA = false;
        Log.i("ApduExecutor",flagA + "------" + keyaList);

    }

    protected void initView() {
        // The animation repeats forever with RESTART mode. FillAfter keeps its last frame if it
        // ever stops.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.read_anim);
        animation.setFillAfter(true);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (cardTouch) {
                    ivCard.startAnimation(animation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ivCard.startAnimation(animation);
    }

    private void initListener() {
        ivBack.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_back:
                this.finish();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("ApduExecutor", "取消网络请求");
        // Drops the card request, which is tagged with this activity, so its reply cannot arrive
        // while the screen is paused.
        OkGo.getInstance().cancelTag(this);
    }


    @Override
    public void onStart(int type) {
        Log.i("ApduExecutor","onStart");
    }

    @Override
    public void onConnected(int type) {
        mSPUserInfo = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        user_phone = mSPUserInfo.getString("phone", "");

        Log.i("ApduExecutor","onConnected");
        Log.i("ApduExecutor","是否连接网络"+CommonUtil.isNetConnection(getApplicationContext()));
        if (TextUtils.isEmpty(user_phone)){
            Log.i("ApduExecutor","空字符串");
            Toast.makeText(getApplicationContext(), "请先登陆，然后从首页的贴卡充值入口打开1",Toast.LENGTH_SHORT).show();
            return;
        }


        // Without a network connection the card is not read at all, because the read is only
        // useful together with the server call.
        if(!CommonUtil.isNetConnection(getApplicationContext())){
            Toast.makeText(getApplicationContext(), "网络异常，请稍后再试",Toast.LENGTH_SHORT).show();
            return;
        }

        // Only M1 cards are handled. Any other card only gets the "not supported" toast.
        if(ContentManager.getInstance().getIsM1Card()){
            Log.i("ApduExecutor","M1");
            uid = ContentManager.getInstance().getM1Uid();
            // The hex key from Converter.getSector1KeyA is turned into bytes for
            // authenticateSectorWithKeyA. On a MifareClassic 1K layout, sector 1 holds blocks 4 to
            // 7, so this one authentication covers both reads below.
            String key = Converter.getSector1KeyA(uid);
            MifareClassic mifareClassic = ContentManager.getInstance().getMifareClassic();
            try {
                boolean flag = mifareClassic.authenticateSectorWithKeyA(1, CharUtils.hexStringToBytes(key));
                if (flag) {
                    // A block is 16 bytes, so its hex string is 32 characters and hex offset 2n is
                    // byte n. For example, substring(16, 24) is bytes 8 to 11.
                    byte[] bytes = mifareClassic.readBlock(4);
                    Log.i("ApduExecutor", CharUtils.bytesToHexString(bytes));
                    // 城市代码
                    cityCode = CharUtils.bytesToHexString(bytes).substring(0, 4);
                    Log.i("ApduExecutor》", "城市代码：" + cityCode);
                    // 地市卡号
                    cardNo = uid + CharUtils.bytesToHexString(bytes).substring(8, 16);
                    Log.i("ApduExecutor", "cardNo----》" + cardNo);
                    // 卡授权码
                    cardAuthCode = CharUtils.bytesToHexString(bytes).substring(16, 24);
                    Log.i("ApduExecutor", "cardAuthCode----》" + cardAuthCode);
                    // 使用标识
                    String use = CharUtils.bytesToHexString(bytes).substring(24, 26);
                    Log.i("ApduExecutor", "use----》" + use);
                    if(!"02".equals(use)) {
                        Toast.makeText(getApplicationContext(), "卡片未启用",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // 卡种类
                    String cardType = CharUtils.bytesToHexString(bytes).substring(26, 28);
                    Log.i("ApduExecutor", "cardType----》" + cardType);

                    // 卡号
                    BigInteger bi = new BigInteger(Converter.high2low(ContentManager.getInstance().getM1Uid()), 16);
                    cardAsn = "" + bi;
                    if (cardAsn.length() == 9) {
                        cardAsn = "0" + cardAsn;
                    } else if (cardAsn.length() == 8) {
                        cardAsn = "00" + cardAsn;
                    }
                    Log.i("ApduExecutor》", "onConnected: " + cardAsn);

                    // 读取卡余额
                    byte[] balanceByte = mifareClassic.readBlock(6);
                    String balanceStr = CharUtils.bytesToHexString(balanceByte);
                    Log.i("ApduExecutor》", CharUtils.bytesToHexString(balanceByte));
                    // The time from the first 4 bytes and the hex at characters 16 to 20 are only
                    // logged. Neither value goes into the request.
                    String rechargeTime = Converter.MCM2NormalTime(CharUtils.bytesToHexString(balanceByte).substring(0, 8));
                    Log.i("ApduExecutor》", "充值信息:" + rechargeTime.substring(0, 8));
                    Log.i("ApduExecutor》", "充值信息:" + rechargeTime.substring(8));
                    Log.i("ApduExecutor》", "充值信息:" + "02");
                    // The 4 hex characters are logged as they are, so any of a-f in them cannot
                    // stop the request.
                    Log.i("ApduExecutor》", "充值信息:" + balanceStr.substring(16,20) + "00");

                    // Inner payload. The trailing comments give the server-side meaning of each
                    // key.
                    Map<String, Object> paramsMap = new HashMap<>();
                    paramsMap.put("telphone", user_phone);
                    paramsMap.put("terminalId", Const.TERMINAL_JZ_ID);//终端ID
                    paramsMap.put("physicsNo", uid);//物理卡号
                    paramsMap.put("cardType", cardType);//卡种类
                    paramsMap.put("cardNo", cardNo);//地市卡号
                    paramsMap.put("cardId", cardAsn);//卡号
                    paramsMap.put("cityCode", cityCode);//认证城市代码
                    paramsMap.put("cardAuthCode", cardAuthCode);//卡授权码

                    String json = new Gson().toJson(paramsMap);
                    Log.i("ApduExecutor", "onConnected: " + json);


                    // The inner map is embedded as a JSON string under "json", not as a nested
                    // object. It is then wrapped once more under "params".
                    Map<String, Object> mMap = new HashMap<>();
                    mMap.put("json", json);
                    mMap.put("uri", "YW050");
                    mMap.put("cityCode", "410800");

                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("params", mMap);


                    String jz_json = new Gson().toJson(params);
                    // tag(this) is what lets onPause cancel this request. mLoginId and mTicket are
                    // inherited fields sent as headers.
                    OkGo.<String>post(Urls.ReadOrWriteCard).tag(this)
                            .headers("loginId", mLoginId)
                            .headers("ticket", mTicket)
                            .headers("cityCode","410800")
                            .upJson(jz_json)
                            .execute(new StringCallback() {
                         @Override
                                public void onSuccess(Response<String> response) {
                                    // An empty body is treated as a timeout. The user must tap the
                                    // card again.
                                    String dataJson = response.body();
                                    Log.i("ApduExecutor","数据"+dataJson);
                                    if (TextUtils.isEmpty(dataJson)){
                                        Log.i("ApduExecutor","超时，得到数据为空");
                                        Toast.makeText(getApplicationContext(), "网络超时，请重新贴放卡片",Toast.LENGTH_SHORT).show();
                                        return;
                                    }

                                    Map<String,Object> map = new HashMap<String, Object>();
                                    map = new Gson().fromJson(dataJson, Map.class);
                                    // The reply is checked in two stages. The outer "code" must be
                                    // "000", then the "result" string is parsed as JSON again and
                                    // its "retCode" must be "0".
                                    String code = (String) map.get("code");
                                    final String message = (String) map.get("msg");
                                    if (!"000".equals(code)){

                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(JzOldManNFCReadCardActivity.this,message,Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                        return;
                                    }

                                    String result = (String) map.get("result");
                                    Log.i("ApduExecutor","onSuccess: " + result);

                                    Map<String,Object> mapMes = new HashMap<String, Object>();
                                    mapMes = new Gson().fromJson(result, Map.class);
                                    String retCode = (String) mapMes.get("retCode");
                                    final String mMessage = (String) mapMes.get("retMsg");

                                    // On success the keys are stored first and the screen change
                                    // goes through mHandler, which reads keyaList when it handles
                                    // GETDATA.
                                    if ("0".equals(retCode)) {
                                        keyaList = (String) mapMes.get("keyaList");
                                            mHandler.sendEmptyMessage(GETDATA);
                                    } else {
                                        // A retMsg that is the literal text "null" adds a generic
                                        // toast. The alert below is shown in every non-zero case.
                                        if ("null".equals(mMessage)){
                                            Toast.makeText(getApplicationContext(), "服务器数据异常，请稍后再试", Toast.LENGTH_SHORT).show();
                                        }


                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Dismissing the alert closes this activity.
                                                CommonUtil.alert(JzOldManNFCReadCardActivity.this, mMessage, new View.OnClickListener() {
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
                             // Transport failures show only Commons.NetError and leave the screen
                             // open for another tap.
                             Toast.makeText(getApplicationContext(), Commons.NetError,Toast.LENGTH_SHORT).show();
                         }
                     });

                } else {
                    // Authentication returned false, so nothing was read and no request was made.
                    Toast.makeText(getApplicationContext(), "请重新放置卡片!",Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Log.i("ApduExecutor", "异常123123"+e.getMessage());
                Toast.makeText(getApplicationContext(), "读卡失败，请重新放置卡片!",Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(mContext, "本卡暂不支持本业务", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onCompleted(ApduResponse response) {
        // Only a CardBaseInfoResponse is acted on. It is stored in ContentManager and a new
        // instance of this activity is started with the phone extra.
        if (response instanceof CardBaseInfoResponse) {
            CardBaseInfoResponse sr = (CardBaseInfoResponse) response;
            ContentManager.getInstance().setNFCCardBaseInfo(sr);
            Intent intent = new Intent(this, JzOldManNFCReadCardActivity.class);
            intent.putExtra("phone", user_phone);
            startActivity(intent);
        }
    }




    @Override
    public void onNFCFailed(Exception e) {
        L.i("nfc_dev", "异常是：" + e.getMessage());
        String message;
        if (e instanceof CardInfoException) {
            CardInfoException se = (CardInfoException) e;
            if (se.getErrorCode() == CardInfoException.CARD_NOT_LCT) {
                message = e.getMessage();
                Toast.makeText(getApplicationContext(), message,Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Created as a field initializer with no Looper argument, so it is bound to the thread that
     * builds the activity, the main thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
             super.handleMessage(msg);
            // Starts the card info screen with the phone and the server's keyaList as the "phone"
            // and "keyAs" extras.
            if(msg.what == GETDATA){
                Log.i("ApduExecutor","--->" + (keyaList != null));
                Intent intent = new Intent(JzOldManNFCReadCardActivity.this, JzOldManM1CardInfoActivity.class);
                intent.putExtra("phone", user_phone);
                intent.putExtra("keyAs", keyaList);
                startActivity(intent);
            }

        }
    };
}
