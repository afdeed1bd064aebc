/*
 * Tops up a stored-value card. It picks a card, takes an amount from a text field or six preset
 * buttons, validates it, and starts an Alipay or WeChat payment. onCreate reads the "from" extra
 * and either takes the card straight from an intent map or requests the card list; the list reply
 * reaches mHandler, which fills in the chosen card's id, balance, status and first-charge data.
 * The recharge click reads those fields together with payType and money, then calls a sign method
 * that posts to the server and hands the signed reply to goToAliyPay or goToWeiXinPay. The Alipay
 * outcome returns on mHandler as SDK_PAY_FLAG, and picking another card through
 * ChooseDSCardChongZhiActivity refreshes the same fields in onActivityResult.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.MyApp;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.model.CardListInfo;
import com.valsarix.zkzntravelapp.nfc.alipay.PayResult;
import com.valsarix.zkzntravelapp.utils.SerializableMap;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements TextWatcher itself so the amount field can highlight the preset that matches the
 * typed text. mLoginId, mTicket and cityCode, sent as headers on every request, are not declared
 * here and are inherited from BaseActivity.
 */
public class DSCardChongZhiActivity extends BaseActivity implements TextWatcher {
    public static final String TAG = "DSCardChongZhiActivity";
    /**
     * Value of msg.what that marks the Alipay result. It must differ from Message_success_getData
     * (0), because both messages go through the same mHandler switch.
     */
    public static final int SDK_PAY_FLAG = 10;

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.titleName)
    TextView titleName;
    @BindView(R.id.editChange)
    EditText editChange;
    @BindView(R.id.btnReCharge)
    Button btnReCharge;
    @BindView(R.id.rlNoCard)
    RelativeLayout rlNoCard;
    @BindView(R.id.cardChongZhiName)
    TextView cardChongZhiName;
    @BindView(R.id.rlHasCard)
    LinearLayout rlHasCard;
    @BindView(R.id.tvOnePrice)
    TextView tvOnePrice;
    @BindView(R.id.tvTwoPrice)
    TextView tvTwoPrice;
    @BindView(R.id.tvThreePrice)
    TextView tvThreePrice;
    @BindView(R.id.tvFourPrice)
    TextView tvFourPrice;
    @BindView(R.id.tvFivePrice)
    TextView tvFivePrice;
    @BindView(R.id.AliPay)
    RelativeLayout AliPay;
    @BindView(R.id.weixinPay)
    RelativeLayout weixinPay;
    @BindView(R.id.ll_one)
    LinearLayout llOne;
    @BindView(R.id.ll_two)
    LinearLayout llTwo;
    @BindView(R.id.paysend)
    TextView paysend;
    @BindView(R.id.ll_weixin)
    LinearLayout ll_Weixin;
    @BindView(R.id.tvyibaiPrice)
    TextView tvyibaiPrice;

    private String mCityName;
    /**
     * Amount text shared between onViewClicked and the two sign methods. The recharge click sets
     * it from editChange before validating, so the sign methods parse a value that has already
     * passed every check.
     */
    String money;
    /**
     * Flag read through intValue(). A value of 1 means the card is on its first charge, which
     * pre-fills firstChargeMoney and enforces it as a minimum. It is held as a Double because Gson
     * turns JSON numbers inside an untyped Map into Double.
     */
    private Double isFirstCharge=0.0;
    private String firstChargeMoney;
    /**
     * Starts true. The card-list handler clears it for status "1" or "2", and only
     * onActivityResult sets it back to true.
     */
    boolean isClick= true;
    /**
     * Value of the "from" extra. It selects the load path in onCreate and is forwarded to
     * DSCardListActivity.
     */
    private String comeFrom;
    String cardName;
    /**
     * Request code for the card chooser, matched again in onActivityResult.
     */
    public static final int REQUEST_PICKDSCARD = 300;
    /**
     * Raw card maps from the list reply. The network callback writes this field, and mHandler
     * reads it after Message_success_getData.
     */
    List<Map> dsCard;
    /**
     * Sent to mHandler once a card list has been stored in dsCard.
     */
    public static final int Message_success_getData = 0; //借记卡列表
    /**
     * Currently shown card as a Gson map, null until a card is loaded. onActivityResult does not
     * replace it, so the chooser keeps receiving the name of the card that was loaded first.
     */
    Map mapDS = null;
    /**
     * Id sent with the sign request. An empty or null value stops the recharge click with a toast.
     */
    String cardId;
    /**
     * Balance string that the recharge click parses and adds to the amount for the 200 cap.
     */
    private String cardBalance;
    @BindView(R.id.ll_aliy)
    LinearLayout llAliy;
    @BindView(R.id.ll_aliy_clicked)
    LinearLayout llAliClicked;
    @BindView(R.id.iv_clicked_ali)
    ImageView ivClickedAli;
    @BindView(R.id.ll_weixin)
    LinearLayout llWeiXin;
    @BindView(R.id.ll_weixin_clicked)
    LinearLayout llWeixinClicked;
    @BindView(R.id.iv_clicked_weixin)
    ImageView ivClickedWeixin;
    /**
     * Also sent as payType in the sign request body. Because it starts at 1, Alipay is used even
     * if neither pay row is tapped.
     */
    int payType = 1; //支付方式的标记，1表示支付宝，5表示微信支付，
    @BindView(R.id.ll_to_choose_DSCard)
    LinearLayout llToChooseDSCard;
    @BindView(R.id.ll_chongzhi)
    LinearLayout llChongZhi;
    @BindView(R.id.llToDSCardList)
    LinearLayout llToDSCardList;
    /**
     * appid through timestamp hold the WeChat payment parameters from the sign reply.
     * goToWeiXinPaySign stores them and goToWeiXinPay copies them into a PayReq.
     */
    private String appid;
    private String noncestr;
    private String Package;
    private String partnerid;
    private String prepayid;
    private String sign;
    private String timestamp;
    /**
     * Signed order taken from result.data of the Alipay sign reply and handed to PayTask.payV2 on
     * a worker thread.
     */
    String orderString;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dschange_chongzhi);
        ButterKnife.bind(this);
        titleName.setText("电子卡充值");
        Intent intent = getIntent();
        if (intent != null) {
            comeFrom = intent.getStringExtra("from");
            mCityName = intent.getStringExtra("city");
        }
        // The "from" extra picks where card data comes from. fromDSCardInfo reads the card
        // directly from a serialized map, and both QR code sources call getData with the inherited
        // cityCode. TransitMain uses the cityCode extra for both the list request and the
        // gift-notice request. Any other value, null included, loads nothing, so cardId stays null
        // and a recharge attempt asks for a card.
        if ("fromDSCardInfo".equals(comeFrom)) { //从借记卡详情传入
            Bundle bundle = getIntent().getExtras();
            // The map arrives wrapped in SerializableMap under "map". The casts below assume id,
            // cardName and cardBalance are Strings and isFirstCharge is a Double. Card status is
            // not read on this path, so isClick keeps its starting value of true.
            SerializableMap map = (SerializableMap) bundle.get("map");
            mapDS = map.getMap();//map通过实现Serializable接口的包装类传递
            cardId = (String) mapDS.get("id");
            Log.i(TAG,"onCreate: "+mapDS.toString());
            isFirstCharge = (Double) mapDS.get("isFirstCharge");
            firstChargeMoney = (String) mapDS.get("firstChargeMoney");
            // For a first-charge card the field is filled with firstChargeMoney. The text listener
            // is not attached yet, so this does not highlight any preset.
            if (isFirstCharge.intValue()==1){
                editChange.setText(""+firstChargeMoney);
            }
            cardName = (String) mapDS.get("cardName");
            cardBalance = (String) mapDS.get("cardBalance");
            // The label is the card name followed by the balance: a card named X with balance
            // "35.5" shows "X（剩余:35.5元）".
            cardChongZhiName.setText(cardName + "（剩余:" + cardBalance + "元）");
            Log.i("TAG--DS", "handleMessage: " + mapDS);
            // The WeChat pay row and the gift notice are shown only when the label contains 焦作.
            // Otherwise both are hidden, which leaves Alipay as the only visible pay option.
            if (cardChongZhiName.getText().toString().contains("焦作")) {
                paysend.setVisibility(View.VISIBLE);
                ll_Weixin.setVisibility(View.VISIBLE);
            } else {
                paysend.setVisibility(View.GONE);
                ll_Weixin.setVisibility(View.GONE);
            }

        } else if ("fromGetQRCode".equals(comeFrom)) { //从购票获取二维码界面传入
            getData();
        } else if ("fromHomeGetQRCode".equals(comeFrom)) { //从首页获取二维码界面传入
            getData();
        } else if ("TransitMain".equals(comeFrom)) { //从交通卡传入
            // This local cityCode shadows the inherited field for the rest of onCreate. The
            // handler later matches cards against the field, not against this value.
            String cityCode = getIntent().getStringExtra("cityCode");
            getDSCard(cityCode);
            getDSCardPaySend(cityCode);
        } else if ("地市卡列表点击".equals(comeFrom)) {

        }
        /*光标移到金额末尾*/
        editChange.setSelection(editChange.getText().toString().length());
        // The listener is attached after the initial setText and cursor move, so those changes do
        // not trigger afterTextChanged. Later setText calls from the handler, the presets and
        // onActivityResult do trigger it.
        editChange.addTextChangedListener(this);
    }

    /**
     * 卡列表
     */
    private void getDSCard(String cityCode) {
        // Posts with no body and sends the cityCode argument as a header. The reply is parsed as
        // an untyped Map. On code "000", result.dsCard is stored and mHandler is signalled; code
        // "109" goes to Utils.getDeviceAuth with the server message. Any other code shows msg as a
        // toast, and a network error shows net_error.
        OkGo.<String>post(Urls.CardList)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Log.i(TAG, "oklist获取数据" + body);
                        HashMap<Object, Object> hashMap = new HashMap<>();
                        Map map = new Gson().fromJson(body, Map.class);
                        // String.valueOf turns a missing code into "null". That matches neither
                        // "000" nor "109", so the reply ends in the toast branch.
                        String code = String.valueOf(map.get("code"));
                        final String message = String.valueOf(map.get("msg"));

                        if ("000".equals(code)) {
                            Map result = (Map) map.get("result");
                            dsCard = (List) result.get("dsCard");
                            Log.i("地市卡长度", "onSuccess: " + dsCard.size());
                            // No view is touched here. mHandler, created on the main thread with
                            // the activity, updates the UI in handleMessage.
                            mHandler.sendEmptyMessage(Message_success_getData);
                        } else {
                            if (code.equals("109")) {
                                Utils.getDeviceAuth(DSCardChongZhiActivity.this, message);
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(DSCardChongZhiActivity.this, message, Toast.LENGTH_SHORT).show();

                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 焦作电子卡充值额外赠送提示
     */
    private void getDSCardPaySend(String cityCode) {
        // Fetches the gift notice shown in paysend by sending {"params":{}} as JSON. On "000", a
        // non-empty result sets paysend to result.msg, while a null result is only logged. Code
        // "109" goes to Utils.getDeviceAuth; other codes and network errors show nothing to the
        // user.
        Log.e(TAG, "getDSCardPaySend: "+cityCode );
        HashMap<Object, Object> hashMap = new HashMap<>();
        Map<Object, Object> map11 = new HashMap<>();
        map11.put("params",hashMap);
        String params = new Gson().toJson(map11);
        OkGo.<String>post(Urls.CardListPaySendJZ)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Log.i(TAG, "oksend获取数据" + body);
                        HashMap<Object, Object> hashMap = new HashMap<>();
                        Map map = new Gson().fromJson(body, Map.class);
                        String code = String.valueOf(map.get("code"));
                        final String message = String.valueOf(map.get("msg"));

                        if ("000".equals(code)) {
                            Map result = (Map) map.get("result");
                            if (result!=null){
                               if (!result.isEmpty()){
                                   String msg = (String) result.get("msg");
                                   // Concatenating with "" writes the text "null" if result has no
                                   // msg key.
                                   paysend.setText(""+msg);
                               }
                            }else {
                                Log.i(TAG, "oksend获取数据null" + body);
                            }

                        } else {
                            if (code.equals("109")) {
                                Utils.getDeviceAuth(DSCardChongZhiActivity.this, message);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    /**
     * beforeTextChanged and onTextChanged are required by TextWatcher but left empty. Only
     * afterTextChanged reacts to edits.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * 监控充值金额
     * @param s
     */
    @Override
    public void afterTextChanged(Editable s) {
        // A typed amount equal to a preset highlights that preset button. Any other text clears
        // the highlight on all six presets.
        switch (s.toString()){
            // Matching is exact on the raw text, so "010" or "10.0" falls through to default and
            // clears every highlight.
            case "10":
                setBgByIndex(10);
                break;
            case "20":
                setBgByIndex(20);
                break;
            case "30":
                setBgByIndex(30);
                break;
            case "40":
                setBgByIndex(40);
                break;
            case "50":
                setBgByIndex(50);
                break;
            case "100":
                setBgByIndex(100);
                break;
            default:
                tvOnePrice.setBackground(getResources().getDrawable(R.drawable.radiobutton_background_checked));
                tvOnePrice.setTextColor(getResources().getColor(R.color.app_theme_color));
                tvTwoPrice.setBackground(getResources().getDrawable(R.drawable.radiobutton_background_checked));
                tvTwoPrice.setTextColor(getResources().getColor(R.color.app_theme_color));
                tvThreePrice.setBackground(getResources().getDrawable(R.drawable.radiobutton_background_checked));
                tvThreePrice.setTextColor(getResources().getColor(R.color.app_theme_color));
                tvFourPrice.setBackground(getResources().getDrawable(R.drawable.radiobutton_background_checked));
                tvFourPrice.setTextColor(getResources().getColor(R.color.app_theme_color));
                tvFivePrice.setBackground(getResources().getDrawable(R.drawable.radiobutton_background_checked));
                tvFivePrice.setTextColor(getResources().getColor(R.color.app_theme_color));
                tvyibaiPrice.setBackground(getResources().getDrawable(R.drawable.radiobutton_background_checked));
                tvyibaiPrice.setTextColor(getResources().getColor(R.color.app_theme_color));
                break;
        }
    }

    /**
     * Same request and reply handling as getDSCard, except the cityCode header is the inherited
     * field rather than a parameter.
     */
    private void getData() {
        // 借记卡列表
        OkGo.<String>post(Urls.CardList)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Log.i(TAG, "okgetUserCardList获取数据" + body);
                        HashMap<Object, Object> hashMap = new HashMap<>();
                        Map map = new Gson().fromJson(body, Map.class);
                        String code = String.valueOf(map.get("code"));
                        final String message = String.valueOf(map.get("msg"));
                        if ("000".equals(code)) {
                            Map result = (Map) map.get("result");
                            dsCard = (List) result.get("dsCard");
                            Log.i("地市卡长度", "onSuccess: " + dsCard.size());
                            mHandler.sendEmptyMessage(Message_success_getData);
                        } else {
                            if (code.equals("109")) {
                                Utils.getDeviceAuth(DSCardChongZhiActivity.this, message);
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(DSCardChongZhiActivity.this, message, Toast.LENGTH_SHORT).show();

                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * One handler for every bound view, dispatched on the view id.
     */
    @OnClick({R.id.back, R.id.btnReCharge, R.id.rlHasCard, R.id.tvOnePrice, R.id.tvTwoPrice, R.id.tvThreePrice, R.id.tvFourPrice, R.id.tvFivePrice, R.id.AliPay, R.id.weixinPay,R.id.llToDSCardList,R.id.tvyibaiPrice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each preset highlights its own button, then takes the label text before the first
            // "元" as the amount: label "100元" gives "100". The label must contain 元. Setting the
            // text fires afterTextChanged, which highlights the same preset again, and the cursor
            // is then moved to the end.
            case R.id.tvyibaiPrice:
                setBgByIndex(100);
                int indexOfyibai = tvyibaiPrice.getText().toString().indexOf("元");
                money = tvyibaiPrice.getText().toString().substring(0, indexOfyibai);
                editChange.setText(money);
                editChange.setSelection(money.length());
                break;
            case R.id.back:
                finish();
                break;
            case R.id.btnReCharge: //充值
                // Checks run in this order, and the first failure shows a toast and returns: card
                // chosen, card usable, amount present, amount numeric, at least 10, multiple of
                // 10, balance plus amount at most 200, first-charge minimum, pay method chosen.
                // Payment starts only after all of them pass.
                money = editChange.getText().toString();
                if (TextUtils.isEmpty(cardId) || cardId == null) {
                    Toast.makeText(this, "请先选择您要充值的卡", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // isClick is cleared for a frozen or blacklisted card.
                    if (!isClick) {
                        Toast.makeText(this, "该卡暂无法充值", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(money)) {
                        Toast.makeText(this, "还未输入充值金额", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Double amount;
                    try {
                        // A non-numeric entry such as "1o" throws here and stops with a format
                        // toast.
                        amount = Double.parseDouble(money);
                    } catch (NumberFormatException e) {
                        Toast.makeText(this, "充值金额格式不正确", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The amount is truncated to an int for the minimum and first-charge checks, so
                    // "10.9" is checked as 10 and "9.9" as 9. That gives a minimum of 10 units.
                    if (amount.intValue()<10){
                        Toast.makeText(this, "充值金额不能小于10元", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The rule applies to the full value. "30" passes, while "30.5" and "35" fail
                    // because their remainders are 0.5 and 5.
                    if (amount%10!=0){
                        Toast.makeText(this, "充值金额必须是10的整数倍", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The balance is read from cardBalance, which follows the card picked in
                    // onActivityResult.
                    Double balance = Double.parseDouble(cardBalance);

                    // Both values are summed as they are against a cap of 200. A balance of
                    // 150.8 and an entry of 50 give 200.8, which is rejected. A balance of
                    // 150 with 50 gives 200, which is allowed.
                    if ((amount+balance)>200){
                        Toast.makeText(this, "卡内金额不能大于200元", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (isFirstCharge.intValue()==1){
                        // With firstChargeMoney "50", an entry of 40 compares 4000 < 5000.0 and is
                        // rejected, while 50 compares 5000 < 5000.0, which is false, so it passes.
                        // Because the amount is truncated first, the minimum applies only to its
                        // whole part.
                        if (amount.intValue()*100<Double.parseDouble(firstChargeMoney)*100.0){
                            Toast.makeText(this, "首充金额不能小于"+firstChargeMoney, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    if (payType == 0) { //支付方式的标记，1表示支付宝，5表示微信支付，0表示没有选择
                        Toast.makeText(this, "还未选择付款方式", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Utils.isFastClick is consulted only after every check passes, so invalid entries
                // always get their toast. When it returns true, the click does nothing.
                if (Utils.isFastClick()) { //快速重复点击时什么都不做
                    return;
                } else {

                    // payType 1 goes to Alipay and 5 goes to WeChat. Any other non-zero value
                    // passes validation but starts no payment.
                    if (payType == 1) {
                        goToAliyPaySign();
                    } else if (payType == 5) {
                        goToWeiXinPaySign();
                    }
                }
                break;

            case R.id.rlHasCard: //修改卡列表
                Log.i(TAG, "onViewClicked: " + mapDS);
                if (mapDS == null) { //若为空，则点击无反应
                    return;
                }
                // The chooser receives the current card's name, and its reply returns to
                // onActivityResult under REQUEST_PICKDSCARD.
                Intent intent = new Intent(this, ChooseDSCardChongZhiActivity.class).
                        putExtra("dsPayName", mapDS.get("cardName") + "");

                startActivityForResult(intent, REQUEST_PICKDSCARD);
                break;

            case R.id.tvOnePrice:
                setBgByIndex(10);
                int indexOf = tvOnePrice.getText().toString().indexOf("元");
                money = tvOnePrice.getText().toString().substring(0, indexOf);
                editChange.setText(money);
                editChange.setSelection(money.length());
                break;
            case R.id.tvTwoPrice:
                setBgByIndex(20);
                int indexOf2 = tvTwoPrice.getText().toString().indexOf("元");
                money = tvTwoPrice.getText().toString().substring(0, indexOf2);
                editChange.setText(money);
                editChange.setSelection(money.length());
                break;
            case R.id.tvThreePrice:
                setBgByIndex(30);
                int indexOf3 = tvThreePrice.getText().toString().indexOf("元");
                money = tvThreePrice.getText().toString().substring(0, indexOf3);
                editChange.setText(money);
                editChange.setSelection(money.length());
                break;
            case R.id.tvFourPrice:
                setBgByIndex(40);
                int indexOf4 = tvFourPrice.getText().toString().indexOf("元");
                money = tvFourPrice.getText().toString().substring(0, indexOf4);
                editChange.setText(money);
                editChange.setSelection(money.length());
                break;
            case R.id.tvFivePrice:
                setBgByIndex(50);
                int indexOf5 = tvFivePrice.getText().toString().indexOf("元");
                money = tvFivePrice.getText().toString().substring(0, indexOf5);
                editChange.setText(money);
                editChange.setSelection(money.length());
                break;

            // Selecting a pay row swaps the two check icons and sets payType, which the recharge
            // click uses to choose the sign method.
            case R.id.AliPay:
                ivClickedAli.setBackgroundResource(R.mipmap.pay_selected); //设置支付宝的背景选中状态
                ivClickedWeixin.setBackgroundResource(R.mipmap.pay_normal);
                payType = 1;
                break;

            case R.id.weixinPay:
                ivClickedAli.setBackgroundResource(R.mipmap.pay_normal);
                ivClickedWeixin.setBackgroundResource(R.mipmap.pay_selected);
                payType = 5;
                break;

            case R.id.llToDSCardList:
                Log.i("领卡", "onViewClicked: ");
                // Opens the card list, passes comeFrom along, and closes this screen, so going
                // back does not return here.
                startActivity(new Intent(this, DSCardListActivity.class).putExtra("from", comeFrom));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Highlights one preset by its amount (10, 20, 30, 40, 50 or 100). That button gets
     * app_theme_bg with white text, and the other five get radiobutton_background_checked with
     * theme-coloured text. Any other index changes nothing, so an earlier highlight stays in
     * place.
     */
    public void setBgByIndex(int index) {
        switch (index) {
            case 10:
                tvOnePrice.setBackground(getResources().getDrawable(R.drawable.app_theme_bg));
                tvOnePrice.setTextColor(getResources().getColor(R.color.white));

                tvTwoPrice.setBackground(getResources().getDrawable(R.drawable.radiobutton_background_checked));
                tvTwoPrice.setTextColor(getResources().getColor(R.color.app_theme_color));
                tvThreePrice.setBackground(getResources().getDrawable(R.drawable.radiobutton_background_checked));
                tvThreePrice.setTextColor(getResources().getColor(R.color.app_theme_color));
                tvFourPrice.setBackground(getResources().getDrawable(R.drawable.radiobutton_background_checked));
                tvFourPrice.setTextColor(getResources().getColor(R.color.app_theme_color));
                tvFivePrice.setBackground(getResources().getDrawable(R.drawable.radiobutton_background_checked));
                tvFivePrice.setTextColor(getResources().getColor(R.color.app_theme_color));
                tvyibaiPrice.setBackground(getResources().getDrawable(R.drawable.radiobutton_background_checked));
                tvyibaiPrice.setTextColor(getResources().getColor(R.color.app_theme_color));
                break;
            case 20:
                tvOnePrice.setBackground(getResources().getDrawable(R.drawable.radiobutton_background_checked));
                tvOnePrice.setTextColor(getResources().getColor(R.color.app_theme_color));

                tvTwoPrice.setBackground(getResources().getDrawable(R.drawable.app_theme_bg));
                tvTwoPrice.setTextColor(getResources().getColor(R.color.white));
                tvThreePrice.setBackground(getResources().getDrawable(R.drawable.radiobutton_background_checked));
                tvThreePrice.setTextColor(getResources().getColor(R.color.app_theme_color));
                tvFourPrice.setBackground(getResources().getDrawable(R.drawable.radiobutton_background_checked));
                tvFourPrice.setTextColor(getResources().getColor(R.color.app_theme_color));
                tvFivePrice.setBackground(getResources().getDrawable(R.drawable.radiobutton_background_checked));
                tvFivePrice.setTextColor(getResources().getColor(R.color.app_theme_color));
                tvyibaiPrice.setBackground(getResources().getDrawable(R.drawable.radiobutton_background_checked));
                tvyibaiPrice.setTextColor(getResources().getColor(R.color.app_theme_color));
                break;
            case 30:
                tvOnePrice.setBackground(getResources().getDrawable(R.drawable.radiobutton_background_checked));
                tvOnePrice.setTextColor(getResources().getColor(R.color.app_theme_color));
                tvTwoPrice.setBackground(getResources().getDrawable(R.drawable.radiobutton_background_checked));
                tvTwoPrice.setTextColor(getResources().getColor(R.color.app_theme_color));
                tvThreePrice.setBackground(getResources().getDrawable(R.drawable.app_theme_bg));
                tvThreePrice.setTextColor(getResources().getColor(R.color.white));
                tvFourPrice.setBackground(getResources().getDrawable(R.drawable.radiobutton_background_checked));
                tvFourPrice.setTextColor(getResources().getColor(R.color.app_theme_color));
                tvFivePrice.setBackground(getResources().getDrawable(R.drawable.radiobutton_background_checked));
                tvFivePrice.setTextColor(getResources().getColor(R.color.app_theme_color));
                tvyibaiPrice.setBackground(getResources().getDrawable(R.drawable.radiobutton_background_checked));
                tvyibaiPrice.setTextColor(getResources().getColor(R.color.app_theme_color));
                break;
            case 40:
                tvOnePrice.setBackground(getResources().getDrawable(R.drawable.radiobutton_background_checked));
                tvOnePrice.setTextColor(getResources().getColor(R.color.app_theme_color));
                tvTwoPrice.setBackground(getResources().getDrawable(R.drawable.radiobutton_background_checked));
                tvTwoPrice.setTextColor(getResources().getColor(R.color.app_theme_color));
                tvThreePrice.setBackground(getResources().getDrawable(R.drawable.radiobutton_background_checked));
                tvThreePrice.setTextColor(getResources().getColor(R.color.app_theme_color));
                tvFourPrice.setBackground(getResources().getDrawable(R.drawable.app_theme_bg));
                tvFourPrice.setTextColor(getResources().getColor(R.color.white));
                tvFivePrice.setBackground(getResources().getDrawable(R.drawable.radiobutton_background_checked));
                tvFivePrice.setTextColor(getResources().getColor(R.color.app_theme_color));
                tvyibaiPrice.setBackground(getResources().getDrawable(R.drawable.radiobutton_background_checked));
                tvyibaiPrice.setTextColor(getResources().getColor(R.color.app_theme_color));
                break;
            case 50:
                tvOnePrice.setBackground(getResources().getDrawable(R.drawable.radiobutton_background_checked));
                tvOnePrice.setTextColor(getResources().getColor(R.color.app_theme_color));
                tvTwoPrice.setBackground(getResources().getDrawable(R.drawable.radiobutton_background_checked));
                tvTwoPrice.setTextColor(getResources().getColor(R.color.app_theme_color));
                tvThreePrice.setBackground(getResources().getDrawable(R.drawable.radiobutton_background_checked));
                tvThreePrice.setTextColor(getResources().getColor(R.color.app_theme_color));
                tvFourPrice.setBackground(getResources().getDrawable(R.drawable.radiobutton_background_checked));
                tvFourPrice.setTextColor(getResources().getColor(R.color.app_theme_color));
                tvFivePrice.setBackground(getResources().getDrawable(R.drawable.app_theme_bg));
                tvFivePrice.setTextColor(getResources().getColor(R.color.white));
                tvyibaiPrice.setBackground(getResources().getDrawable(R.drawable.radiobutton_background_checked));
                tvyibaiPrice.setTextColor(getResources().getColor(R.color.app_theme_color));
                break;
            case 100:
                tvOnePrice.setBackground(getResources().getDrawable(R.drawable.radiobutton_background_checked));
                tvOnePrice.setTextColor(getResources().getColor(R.color.app_theme_color));
                tvTwoPrice.setBackground(getResources().getDrawable(R.drawable.radiobutton_background_checked));
                tvTwoPrice.setTextColor(getResources().getColor(R.color.app_theme_color));
                tvThreePrice.setBackground(getResources().getDrawable(R.drawable.radiobutton_background_checked));
                tvThreePrice.setTextColor(getResources().getColor(R.color.app_theme_color));
                tvFourPrice.setBackground(getResources().getDrawable(R.drawable.radiobutton_background_checked));
                tvFourPrice.setTextColor(getResources().getColor(R.color.app_theme_color));
                tvFivePrice.setBackground(getResources().getDrawable(R.drawable.radiobutton_background_checked));
                tvFivePrice.setTextColor(getResources().getColor(R.color.app_theme_color));
                tvyibaiPrice.setBackground(getResources().getDrawable(R.drawable.app_theme_bg));
                tvyibaiPrice.setTextColor(getResources().getColor(R.color.white));
                break;
        }
    }

    //选择卡类型回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only REQUEST_PICKDSCARD with the result code 200 and non-null data is handled. Any other
        // result leaves the current card and its fields unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_PICKDSCARD:
                //更新充值界面中地市卡的信息
                if (resultCode == 200 && data != null) {
                    Bundle bundle = data.getBundleExtra("bundle");
                    // The chosen card arrives as a serialized DsCardBean under "dsCardInfo",
                    // inside the "bundle" extra.
                    CardListInfo.ResultBean.DsCardBean dsCard = (CardListInfo.ResultBean.DsCardBean) bundle.getSerializable("dsCardInfo");
                    //更新地市卡的显示
                    cardChongZhiName.setText(dsCard.getCardName());
                    //记录cardid
                    cardId = dsCard.getId();
                    // The picker returns only cards that are neither frozen nor blacklisted.
                    isClick = true;
                    // Here isFirstCharge is parsed from a String, whereas the map paths cast a
                    // Gson Double. Both end up as a Double that is compared through intValue().
                    isFirstCharge = Double.parseDouble(dsCard.getIsFirstCharge());
                    firstChargeMoney = dsCard.getFirstChargeMoney();
                    if (isFirstCharge.intValue()==1){
                        editChange.setText(""+firstChargeMoney);
                        editChange.setSelection(editChange.getText().toString().length());
                    } else {
                        // Clearing the field for a card without a first charge drops any amount
                        // entered for the previous card, and the resulting afterTextChanged
                        // removes all highlights.
                        editChange.setText("");
                    }
                    cardName = dsCard.getCardName();
                    cardBalance = dsCard.getCardBalance();
                    // Replaces the name-only label set above with the name plus the balance, in
                    // the same format as onCreate.
                    cardChongZhiName.setText(cardName + "（剩余:" + cardBalance + "元）");
                    if (cardChongZhiName.getText().toString().contains("焦作")) {
                        ll_Weixin.setVisibility(View.VISIBLE);
                        paysend.setVisibility(View.VISIBLE);
                    }else {
                        ll_Weixin.setVisibility(View.GONE);
                        paysend.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 微信支付
     */
    private void goToWeiXinPaySign() {
        // Converts money to hundredths and truncates it: "30" becomes 3000.0 and is sent as
        // "3000". The earlier 200 cap keeps this well inside int range. The body is
        // {"params":{money, cardId, payType}}, and unlike the Alipay request this one carries no
        // tag.
        Double amount = Double.parseDouble(money);
        Double amountInFen = amount * 100;
        Map<Object, Object> hashMap = new HashMap<>();
        hashMap.put("money",""+amountInFen.intValue());
        hashMap.put("cardId",cardId);
        hashMap.put("payType",payType);
        Map<Object, Object> birdgeMap = new HashMap<>();
        birdgeMap.put("params",hashMap);
        String params = new Gson().toJson(birdgeMap);
        PostRequest<String> stringPostRequest = OkGo.<String>post(Urls.DSCardChongZhi)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode).upJson(params);
        stringPostRequest
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Map loginMap = new Gson().fromJson(response.body(), Map.class);
                        String code = String.valueOf(loginMap.get("code"));
                        final String message = String.valueOf(loginMap.get("msg"));
                        if ("000".equals(code)) {
                            // 获取数据
                            final Map result = (Map) loginMap.get("result");

                            // All seven values must be stored before goToWeiXinPay reads them.
                            // They are cast to String, so the reply has to send them as JSON
                            // strings.
                            Package = (String) result.get("package");
                            appid = (String) result.get("appid");
                            noncestr = (String) result.get("noncestr");
                            partnerid = (String) result.get("partnerid");
                            prepayid = (String) result.get("prepayid");
                            sign = (String) result.get("sign");
                            timestamp = (String) result.get("timestamp");
                            goToWeiXinPay();
                        } else {
                            if (code.equals("109")) { //吊起IMEI码授权页面
                                Utils.getDeviceAuth(DSCardChongZhiActivity.this, message);
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(DSCardChongZhiActivity.this, message, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }

                    // A network failure shows a fixed retry toast and leaves the screen open.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(DSCardChongZhiActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }

    /**
     * 微信支付
     */
    private void goToWeiXinPay() {
        // Builds the WeChat PayReq from the stored sign fields and sends it through the shared
        // MyApp.api. WeChat returns extData unchanged in its payment response, so the marker
        // "fromDSCharge" travels with the result.
        PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.nonceStr = noncestr;
        req.prepayId = prepayid;
        req.timeStamp = timestamp;
        req.packageValue = Package;
        req.extData = "fromDSCharge";
        req.sign = sign;
        Toast.makeText(this, "正常调起支付", Toast.LENGTH_SHORT).show(); //调起微信支付

        MyApp.api.sendReq(req);
    }

    /**
     * 阿里支付
     */
    private void goToAliyPaySign() {
        // Uses the same money conversion, body shape and DSCardChongZhi endpoint as the WeChat
        // request; only payType differs. On "000", result.data is stored in orderString and
        // goToAliyPay is started.
        Double amount = Double.parseDouble(money);
        Double amountInFen = amount * 100;

        Map<Object, Object> hashMap = new HashMap<>();
        hashMap.put("money",""+amountInFen.intValue());
        hashMap.put("cardId",cardId);
        hashMap.put("payType",payType);
        Map<Object, Object> birdgeMap = new HashMap<>();
        birdgeMap.put("params",hashMap);
        String params = new Gson().toJson(birdgeMap);
        PostRequest<String> stringPostRequest = OkGo.<String>post(Urls.DSCardChongZhi)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode).upJson(params);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Map loginMap = new Gson().fromJson(response.body(), Map.class);
                String code = String.valueOf(loginMap.get("code"));
                final String message = String.valueOf(loginMap.get("msg"));
                // Unlike the other callbacks, this one chains the branches as if/else-if. The
                // handling is the same: "109" goes to Utils.getDeviceAuth, and any other code
                // shows msg.
                if (code.equals("000")) {
                    Map result = (Map) loginMap.get("result");
                    orderString = (String) result.get("data");
                    goToAliyPay();
                } else if (code.equals("109")) { //吊起IMEI码授权页面
                    Utils.getDeviceAuth(DSCardChongZhiActivity.this, message);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(DSCardChongZhiActivity.this, message, Toast.LENGTH_SHORT).show();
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
                        Toast.makeText(DSCardChongZhiActivity.this, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }


    /**
     * 阿里支付
     */
    private void goToAliyPay() {
        // 新建任务
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(DSCardChongZhiActivity.this);
                Map<String, String> result = alipay.payV2(orderString, true);
                Log.i("充值--去支付宝", result.toString()); //支付宝回调返回的支付结果

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg); //将该message发送给Handler
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /**
     * Created with no Looper argument while the activity is constructed, so messages are handled
     * on the main thread. It handles two codes: card list loaded and Alipay result.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Message_success_getData:
                    // dsCard is set before the message is sent, so it is non-null here. A
                    // non-empty list shows the card row and enables the recharge button. An empty
                    // list shows the no-card view and disables the button.
                    if (dsCard.size() != 0) { //卡列表大于0时
                        rlNoCard.setVisibility(View.GONE);
                        rlHasCard.setVisibility(View.VISIBLE);
                        btnReCharge.setBackgroundColor(getResources().getColor(R.color.app_theme_color));
                        btnReCharge.setClickable(true);
                        mapDS = new HashMap<>();
                        boolean found = false;
                        //默认地市卡，根据cityCode选取地市卡，找不到时取第一张
                        for (Map mapDS1 : dsCard) {
                            if (((String) mapDS1.get("cityCode")).equals(cityCode)) {
                                mapDS = mapDS1;
                                found = true;
                                break;
                            }
                        }
                        if (found && mapDS != null) {
                            String cardName = (String) mapDS.get("cardName");
                            cardChongZhiName.setText(cardName + "（剩余:" + mapDS.get("cardBalance") + "元）");
                            cardId = (String) mapDS.get("id");
                        } else {
                            mapDS = dsCard.get(0);
                            String cardName = (String) mapDS.get("cardName");
                            cardChongZhiName.setText(cardName + "（剩余:" + mapDS.get("cardBalance") + "元）");
                            cardId = (String) mapDS.get("id");
                        }
                        cardBalance = (String) mapDS.get("cardBalance");
                        // Status "1" or "2" replaces the balance label with a status suffix and
                        // clears isClick. status must be present, because equals is called on it.
                        if (mapDS.get("status").equals("1")) {
                            String cardName = (String) mapDS.get("cardName");
                            cardChongZhiName.setText(cardName + "（冻结中）");
                            isClick = false;
                        }
                        if (mapDS.get("status").equals("2")) {
                            String cardName = (String) mapDS.get("cardName");
                            cardChongZhiName.setText(cardName + "（已拉黑）");
                            isClick = false;
                        }
                        // Same first-charge pre-fill as onCreate. The listener is attached by now,
                        // so the text change also runs afterTextChanged.
                        isFirstCharge = (Double) mapDS.get("isFirstCharge");
                        firstChargeMoney = (String) mapDS.get("firstChargeMoney");
                        if (isFirstCharge.intValue()==1){
                            editChange.setText(""+firstChargeMoney);
                        }
                        // The 焦作 check reads the label, which still begins with the card name even
                        // after a status suffix has replaced the balance.
                        if (cardChongZhiName.getText().toString().contains("焦作")) {
                            paysend.setVisibility(View.VISIBLE);
                            ll_Weixin.setVisibility(View.VISIBLE);
                        }else {
                            paysend.setVisibility(View.GONE);
                            ll_Weixin.setVisibility(View.GONE);
                        }
                        Log.i("TAG--DS", "handleMessage: " + mapDS);
                    } else { //卡列表为0时
                        rlNoCard.setVisibility(View.VISIBLE);
                        rlHasCard.setVisibility(View.GONE);
                        btnReCharge.setBackgroundColor(getResources().getColor(R.color.dscard_change_nocard));
                        btnReCharge.setClickable(false);
                    }
                    break;
                case SDK_PAY_FLAG:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    Log.i("充值--支付宝支付（成功回调）", "handleMessage: " + payResult.getResult());

                    // Any status other than "9000" keeps the screen open and shows the SDK memo as
                    // a toast. Success closes the screen and shows a success toast.
                    String resultStatus = payResult.getResultStatus();
                    String memo = payResult.getMemo();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) { //支付成功
                        finish();
                        Toast.makeText(DSCardChongZhiActivity.this, "支付宝充值成功", Toast.LENGTH_SHORT).show();

                    } else {
                        Log.i("充值-------", "handleMessage: ++++++++++" + resultStatus);
                        Toast.makeText(getApplicationContext(), memo, Toast.LENGTH_SHORT).show();
                    }

                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
    }
}
