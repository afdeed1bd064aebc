/*
 * Confirms an elderly-card holder's identity and collects a payment through Alipay before opening
 * the card-writing screen. Card data arrives as intent extras. The holder proves identity either
 * through the face-recognition screen or by typing the rest of an ID number whose first 12
 * characters come from the intent. checkUserInfo posts the identity check. Replies are routed
 * through mHandler: CheckSuccess calls PayInsurance, whose order reply triggers GET_ORDER_INFO.
 * That runs Alipay on a worker thread, and a successful SDK_PAY_FLAG result opens
 * JzOldManM1WriteCardActivity. A 201 reply skips payment and opens the write screen with the
 * server's existing order. Network callbacks update the shared fields orderId, mInfoSign, name and
 * nowTime before the handler reads them.
 */
package com.valsarix.zkzntravelapp.nfc.oldman.jz;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.valsarix.zkzntravelapp.MainActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.alipay.PayResult;
import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.nfc.tech.ApduResponse;
import com.valsarix.zkzntravelapp.nfc.tech.CardBaseInfoResponse;
import com.valsarix.zkzntravelapp.nfc.utils.CommonUtil;
import com.valsarix.zkzntravelapp.nfc.utils.Commons;
import com.valsarix.zkzntravelapp.nfc.yw.BaseNFCActivity;
import com.valsarix.zkzntravelapp.nfc.yw.jz.JzNFCWriteCardActivity;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * @ Description: 老年卡实名信息验证及支付
 */
public class JzOldManM1PersonInfoActivity extends BaseNFCActivity {

    /**
     * Message codes handled by mHandler: SDK_PAY_FLAG carries the Alipay result map, and
     * GET_ORDER_INFO starts payment once mInfoSign is set.
     */
    private static final int SDK_PAY_FLAG = 1010;
    private static final int GET_ORDER_INFO = 1100;
    private static final int ERROR = 1200;

    EditText etIDCard;
    TextView tvFaceIdentity;
    TextView tvName;
    TextView tvIdcard012;
    ImageView ivAli;
    ImageView ivFaceIdentity;
    private String mBalance;

    private static final int Success = 1430;

    private String cardAsn;
    private String lastMonth;
    String user_phone;
    private String centerSn;
    String cardFeeYuan;
    private String nowTime;
    private String crdcrtdate;
    private String name;
    private String idCard;
    private String residue;
    /**
     * ID number returned by the server in a code 201 reply; only the PayNotWriteCard path forwards
     * it instead of idCard.
     */
    private String idCard1;
    String cardFee;
    private String orderId;
    /**
     * Signed order string from the PayOrderCard reply, passed unchanged to Alipay's payV2.
     */
    private String mInfoSign;

    SharedPreferences mSPUserInfo;
    /**
     * Sent as payType in the PayOrderCard request and stored as text in ContentManager by
     * startWriteActivity.
     */
    private int payType = 1;
    private String mCardAsn;
    private String mTradeNo;
    private String txnTime;
    private String keyas;
    /**
     * First 12 characters of the ID from the intent; the user types only the remaining characters,
     * which are appended to this prefix.
     */
    private String idCard012;
    /**
     * Set by a face-recognition result code of 101; while true, checkUserInfo skips the server
     * check and goes straight to payment.
     */
    private boolean HasFaceIndentify = false;
    private int number = 1;//验证失败次数计数
    private ContentManager mManager;
    private CardBaseInfoResponse mCardInfo;
    private String cityCode = "5070";
    /**
     * CheckSuccess starts payment; PayNotWriteCard opens the write screen for an order that the
     * verify reply reports with code 201.
     */
    private final int CheckSuccess = 2010;
    private final int CheckFailed = 2011;
    private final int PayNotWriteCard = 1011;

    /**
     * The NFC callbacks inherited from BaseNFCActivity are left empty; this screen reads no card
     * and works only from the extras and ContentManager.
     */
    @Override
    public void onCompleted(ApduResponse data) {
    }

    @Override
    public void onConnected(int state) {
    }

    @Override
    public void onStart(int state) {
    }

    @Override
    public void onNFCFailed(Exception e) {
    }

    @Override
    protected void onCardTouch() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oldcard_personinfo);
        ButterKnife.bind(this);

        // Phone number saved under the key phone, or an empty string if absent; it goes into the
        // payment request and is forwarded to the write screen.
        mSPUserInfo = getSharedPreferences("logininfo", Context.MODE_PRIVATE);

        user_phone = mSPUserInfo.getString("phone", "");
        // The failed-attempt counter restarts at 1 each time the screen is created.
        number = 1;
        // These extras are forwarded unchanged to the face-recognition and write screens.
        keyas = getIntent().getStringExtra("keyas");
        cardAsn = getIntent().getStringExtra("cardAsn");
        lastMonth = getIntent().getStringExtra("lastMonth");
        Log.i("ApduExecutor", "实名支付页面: " + "lastMonth:" + lastMonth);

        nowTime = getIntent().getStringExtra("nowTime");

        //老年卡发卡日期
        crdcrtdate = getIntent().getStringExtra("crdcrtdate");

        residue = getIntent().getStringExtra("residue");

        name = getIntent().getStringExtra("name");
        Log.i("ApduExecutor", "实名支付页面: " + "lastMonth:" + name);

        tvName.setText(name);
        idCard = getIntent().getStringExtra("idCard");

        // An ID of 12 characters or fewer cannot be split into a 12-character prefix plus a typed
        // suffix, so an alert is shown and the screen closes when it is tapped. For an
        // 18-character ID, only the first 6 characters are shown, followed by six asterisks.
        if (TextUtils.isEmpty(idCard) || idCard.length() <= 12) {
            CommonUtil.alert(this, "实名信息有误，请联系0000-1234567", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            idCard012 = idCard.substring(0, 12);
            tvIdcard012.setText(idCard.substring(0, 6) + "******");

        }
        // initData runs on both branches, including after the alert.
        initData();
    }

    /**
     * Stores the phone number in the ContentManager singleton and reads the M1 card base info kept
     * there; getCardAsn is called on that object, so it must already be set before this screen
     * opens.
     */
    private void initData() {
        mManager = ContentManager.getInstance();
        mManager.setMobileNum(user_phone);
        mCardInfo = mManager.getM1CardBaseInfo();
        mCardAsn = mCardInfo.getCardAsn();
    }

    /**
     * Records the pay type in ContentManager, opens JzNFCWriteCardActivity with the order id and
     * transaction time, then closes this screen.
     */
    private void startWriteActivity() {
        ContentManager.getInstance().setPayType("" + payType);
        Intent intent = new Intent(JzOldManM1PersonInfoActivity.this, JzNFCWriteCardActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("txn_time", txnTime);
        startActivity(intent);
        finish();
    }

    /**
     * Request code matched in onRequestPermissionsResult before the face screen is opened.
     */
    public static final int REQUEST_PERMISSION_CAMERA = 18654;

    @OnClick({R.id.iv_back, R.id.ll_oldman_check, R.id.tvFaceIdentity})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tvFaceIdentity:
                //申请相机权限，通过后跳转人脸识别页
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
                break;
            case R.id.ll_oldman_check:
                // Verification is sent only when CommonUtil.isFastClick returns false.
                if (!CommonUtil.isFastClick()) {
                    checkUserInfo();//验证实名信息
                }
                break;
        }
    }

    /**
     * Needs a non-empty displayed name; the result comes back in onActivityResult under request
     * code 99.
     */
    public void jumpFaceIdentificatCamera() {
        String idName = tvName.getText().toString();
        if (TextUtils.isEmpty(idName)) {
            Toast.makeText(getApplicationContext(), "请输入姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        Log.i("ApduExecutor", "handleMessage: " + "跳转:" + "residue:" + residue);
        Intent intent = new Intent(JzOldManM1PersonInfoActivity.this, JzOldManFaceIdentificatCameraActivity.class);
        intent.putExtra("name", idName);
        intent.putExtra("idCard", idCard);
        intent.putExtra("cardAsn", cardAsn);
        intent.putExtra("lastMonth", lastMonth);
        intent.putExtra("crdcrtdate", crdcrtdate);
        intent.putExtra("residue", residue);
        startActivityForResult(intent, 99);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION_CAMERA:
                //判断权限使用情况
                boolean allGranted = true;
                // Any denied entry blocks the camera; an empty grantResults array leaves
                // allGranted true.
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {    //有权限没有通过
                        allGranted = false;
                        break;
                    }
                }
                if (allGranted) {     //相机权限已授予
                    //跳转人脸识别页
                    jumpFaceIdentificatCamera();
                } else {    //用户拒绝了相机权限
                    Toast.makeText(this, "权限被禁止，无法打开相机", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    //验证老年卡信息
    private void checkUserInfo() {
        // 刷脸认证已通过（身份证号输入框已禁用），直接发起支付
        if (HasFaceIndentify) {
            mHandler.sendEmptyMessage(CheckSuccess);
            return;
        }
        String idCardNum = etIDCard.getText().toString();
        // The full ID is the prefix plus the typed suffix: for example, prefix 123456195503 and
        // input 12001X give 12345619550312001X, 18 characters.
        String idCard = idCard012 + idCardNum;
        Log.i("ApduExecutor", "checkUserInfo: " + idCard);
        // Accepts either an 18-character ID or a 15-digit one. The 18-character form is a non-zero
        // digit, five digits, a year 18xx/19xx/20xx, a month 01-12, a day, three digits and a
        // check character 0-9 or X/x. The 15-digit form has a two-digit year and no check
        // character. 12345619550312001X splits into 123456, 1955, 03, 12, 001 and X, so it
        // matches.
        boolean idcardValidaFlag = idCard.matches("(^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$)");
        if (TextUtils.isEmpty(idCardNum) || !idcardValidaFlag) {
            Toast.makeText(getApplicationContext(), "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
        } else {
            Log.i("ApduExecutor", "residue:" + residue);
            // The body is sent as {"params": {...}} with the name, full ID, card number, lastMonth
            // as time, residue and the card issue date.
            HashMap<String, Object> map = new HashMap<>();
            HashMap<String, Object> requestMap = new HashMap<>();
            map.put("idName", name);
            map.put("idCard", idCard);
            map.put("cardId", cardAsn);
            map.put("fileImg", "");
            map.put("time", lastMonth);
            map.put("residue", residue);
            map.put("crdcrtdate", crdcrtdate);

            requestMap.put("params", map);
            Gson gson = new Gson();
            String jsonStr = gson.toJson(requestMap);
            Log.i("camera", "requestParam " + jsonStr);
            // Tagged with this activity; loginId and ticket come from inherited fields, and the
            // cityCode header is fixed at 410800.
            PostRequest request = (PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(Urls.CheckUserFaceInfo)
                    .tag(this))
                    .headers("loginId", mLoginId))
                    .headers("ticket", mTicket))
                    .headers("cityCode", "410800"))
                    .upJson(jsonStr);
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    String body = response.body();
                    Gson gson = new Gson();
                    Map<String, Object> resultMap = gson.fromJson(body, Map.class);

                    // Gson parses the reply into a Map, so String.valueOf turns code and msg into
                    // text before comparison; 000 means verified and leads to payment.
                    String code = String.valueOf(resultMap.get("code"));
                    String msg = String.valueOf(resultMap.get("msg"));
                    if ("000".equals(code)) {
                        mHandler.sendEmptyMessage(CheckSuccess);
                    } else if ("201".equals(code)) {
                        // Code 201 carries an existing order with the holder's name and ID; these
                        // overwrite the fields, and the write screen opens without a new payment.
                        Map<String, Object> map = (Map<String, Object>) resultMap.get("result");
                        nowTime = (String) map.get("nowTime");
                        orderId = (String) map.get("orderId");
                        name = (String) map.get("idCardName");
                        idCard1 = (String) map.get("idCard");

                        mHandler.sendEmptyMessage(PayNotWriteCard);
                    } else {
                        runOnUiThread(() -> {
                            // number starts at 1 and rises after each rejected reply. Rejections
                            // one to five show the server message, and on the sixth, with number
                            // at 6, the user is sent to MainActivity.
                            if (number > 5) {
                                Toast.makeText(JzOldManM1PersonInfoActivity.this, "错误次数超过限制", Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(JzOldManM1PersonInfoActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                Toast.makeText(JzOldManM1PersonInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                            number++;
                        });
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    // Transport errors show a network toast and do not count toward the attempt
                    // limit.
                    super.onError(response);
                    runOnUiThread(() -> Toast.makeText(JzOldManM1PersonInfoActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show());
                }
            });
        }
    }

    /**
     * 支付保险费
     */
    private void PayInsurance() {
        name = tvName.getText().toString();
        String idCard_crad_number = etIDCard.getText().toString();
        // The ID is rebuilt from the prefix and the typed suffix, as in checkUserInfo.
        String idCard = idCard012 + idCard_crad_number;

        HashMap<String, Object> map = new HashMap<>();
        HashMap<String, Object> requestMap = new HashMap<>();
        // The body is {"params": {...}} with phone, name, ID, card number, lastMonth as time, and
        // payType.
        map.put("phone", user_phone);
        map.put("idName", name);
        map.put("idCard", idCard);// 身份证
        map.put("cardId", cardAsn);
        map.put("time", lastMonth);
        map.put("payType", payType);
        requestMap.put("params", map);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(requestMap);

        PostRequest request = (PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(Urls.PayOrderCard)
                .tag(this))
                .headers("loginId", mLoginId))
                .headers("ticket", mTicket))
                .headers("cityCode", "410800"))
                .upJson(jsonStr);

        request.execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                Map<String, Object> params = gson.fromJson(response.body(), Map.class);

                // Code 000 supplies orderId and the signed orderString, after which GET_ORDER_INFO
                // starts Alipay; code 109 hands the message to Utils.getDeviceAuth; any other code
                // is shown as a toast.
                String code = (String) params.get("code");
                String msg = (String) params.get("msg");
                if ("000".equals(code)) {//保险确认支付
                    Map<String, Object> result = (Map<String, Object>) params.get("result");
                    orderId = (String) result.get("orderId");
                    mInfoSign = (String) result.get("orderString");
                    mHandler.sendEmptyMessage(GET_ORDER_INFO);
                } else if ("109".equals(code)) {
                    Utils.getDeviceAuth(JzOldManM1PersonInfoActivity.this, msg);
                } else {
                    runOnUiThread(() -> Toast.makeText(JzOldManM1PersonInfoActivity.this, msg, Toast.LENGTH_SHORT).show());
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                runOnUiThread(() -> Toast.makeText(JzOldManM1PersonInfoActivity.this.mContext, Commons.NetError, Toast.LENGTH_SHORT).show());
            }
        });
    }

    /**
     * Built without an explicit Looper while the activity is constructed, so it runs on the main
     * thread; network callbacks and the payment thread post here so screen changes happen on that
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String result = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    String memo = payResult.getMemo();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Log.i("ApduExecutor", "handleMessage: " + "++++++++++" + result);
                        // The write screen gets the intent extras plus the orderId set by
                        // PayInsurance; idCard here is the full ID from the intent, not the
                        // rebuilt one.
                        Log.i("ApduExecutor", "handleMessage: " + "支付跳转:" + "lastMonth:" + lastMonth);
                        Log.i("ApduExecutor", "handleMessage: " + "支付跳转:" + "name:" + name);
                        Log.i("ApduExecutor", "handleMessage: " + "支付跳转:" + "idCard:" + idCard);
                        //保险费支付成功，才能写卡
                        startActivity(new Intent(JzOldManM1PersonInfoActivity.this, JzOldManM1WriteCardActivity.class)
                                .putExtra("nowTime", nowTime)
                                .putExtra("lastMonth", lastMonth)
                                .putExtra("user_phone", user_phone)
                                .putExtra("keyas", keyas)
                                .putExtra("cardAsn", cardAsn)
                                .putExtra("name", name)
                                .putExtra("idCard", idCard)
                                .putExtra("residue", residue)
                                .putExtra("orderId", orderId));
                        // finish removes this screen from the back stack once payment succeeds.
                        finish();
                    } else {
                        // The user stays on this screen and can start verification and payment
                        // again.
                        Log.i("ApduExecutor", "handleMessage: " + "++++++++++" + resultStatus);
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        Toast.makeText(getApplicationContext(), memo, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case GET_ORDER_INFO: {//获取支付码
                    // An empty order string starts nothing.
                    if (!mInfoSign.isEmpty()) {
                        final String orderInfo = mInfoSign;   // 订单信息
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(JzOldManM1PersonInfoActivity.this);
                                // payV2 blocks until Alipay returns, which is why it runs off the
                                // main thread; true asks Alipay to show its loading view, and the
                                // result map comes back as SDK_PAY_FLAG.
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Log.i("msp", result.toString());
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        // 必须异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                    break;
                }

                case CheckFailed:
                    break;
                case Success://跳转到写卡页面
                    Log.i("ApduExecutor", "handleMessage: " + "name:" + name + " ----> " + "idCard:" + idCard);
                    Log.i("ApduExecutor", "handleMessage: " + "跳转:" + "lastMonth:" + lastMonth);
                    startActivity(new Intent(JzOldManM1PersonInfoActivity.this, JzOldManM1WriteCardActivity.class)
                            .putExtra("nowTime", nowTime)
                            .putExtra("lastMonth", lastMonth)
                            .putExtra("user_phone", user_phone)
                            .putExtra("keyas", keyas)
                            .putExtra("cardAsn", cardAsn)
                            .putExtra("name", name)
                            .putExtra("idCard", idCard));

                    PayInsurance();
                    break;
                case CheckSuccess://实名验证通过，发起支付
                    // Reached from a 000 verify reply, or directly from checkUserInfo after face
                    // recognition has passed.
                    PayInsurance();
                    break;

                case ERROR:
                    Toast.makeText(JzOldManM1PersonInfoActivity.this.getApplicationContext(), Commons.NetError, Toast.LENGTH_SHORT).show();
                    break;

                case PayNotWriteCard://未写卡提示
                    Log.i("ApduExecutor", "M1CardInfo: " + "跳转:" + "lastMonth:" + lastMonth);
                    Log.i("ApduExecutor", "M1CardInfo: " + "跳转:" + "residue:" + residue);
                    // Unlike the paid path, this intent adds crdcrtdate, sends the server's
                    // idCard1, and uses the orderId and nowTime from the 201 reply.
                    startActivity(new Intent(JzOldManM1PersonInfoActivity.this, JzOldManM1WriteCardActivity.class)
                            .putExtra("nowTime", nowTime)
                            .putExtra("crdcrtdate", crdcrtdate)
                            .putExtra("lastMonth", lastMonth)
                            .putExtra("user_phone", user_phone)
                            .putExtra("keyas", keyas)
                            .putExtra("cardAsn", cardAsn)
                            .putExtra("name", name)
                            .putExtra("idCard", idCard1)
                            .putExtra("residue", residue)
                            .putExtra("orderId", orderId));
                    finish();
                    break;

                default:
                    break;
            }
        }
    };

    //人脸识别回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("okgo", "onActivityResult: ");
        //认证成功
        if (resultCode == 101) {
            Log.i("okgo", "onActivityResult: 101");
            tvFaceIdentity.setVisibility(View.GONE);
            ivFaceIdentity.setBackground(getResources().getDrawable(R.mipmap.img_faceindentify_success));
            HasFaceIndentify = true;
            etIDCard.setEnabled(false);
        }

        //认证失败
        if (resultCode == 102) {
            // 102 clears the flag and restores the prompt, but does not change whether the ID
            // field is enabled.
            Log.i("okgo", "onActivityResult: 102");
            tvFaceIdentity.setVisibility(View.VISIBLE);
            ivFaceIdentity.setBackground(getResources().getDrawable(R.mipmap.oldcard_shuaface));
            HasFaceIndentify = false;
        }
    }
}
