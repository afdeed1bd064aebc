/*
 * Drives a bus-card recharge screen: the user either taps one of six fixed amounts or types a
 * custom amount, toggles the payment method, then taps recharge to request an order from the
 * server. onClick keeps two fields in step for the chosen amount: cz_money holds whole yuan as
 * text, and money holds the same amount in cents. The recharge tap goes through validation and
 * readiness checks before it reaches getOrderSign. getOrderSign checks the balance cap, posts a
 * nested JSON request with OkGo and unwraps a two-level response. On success it stores the order
 * id and signature and sends message 110 to mHandler; failures show a toast and make the recharge
 * view clickable again. The card number and balance text views act as gates: recharge is refused
 * until both have been filled in.
 */
package com.valsarix.zkzntravelapp.bluetooth;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.utils.CommonUtil;
import com.valsarix.zkzntravelapp.utils.Urls;
import java.util.HashMap;
import java.util.Map;

/**
 * Recharge screen: click handling, the amount selection buttons, and the order
 * request that sends a recharge to the server and reads back the result.
 */
public class XyScanDeviceActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Its clickability is set back to true on every failure path of the order request and on the
     * balance-cap rejection, so the user can retry.
     */
    private TextView recharge;      //充值显示View
    private String cardAsn;         //卡ASN号
    private String orderId;         //订单号
    private String user_phone;
    private TextView card_no;
    private TextView card_balance;

    /**
     * Set by the payment-method row, which flips it on each tap; the recharge tap proceeds only
     * while it is true.
     */
    private boolean payTypeState=true;
    private int i;
    /**
     * Must always equal cz_money times 100, because the server receives this value while the
     * balance cap uses cz_money; the defaults 1000 and "10" both mean 10 yuan.
     */
    private int money=1000;                           //充值金额单位为分
    private String cz_money = "10";
    private EditText etInputMoney;

    /**
     * getOrderSign sends what=110 once an order id and signature have been stored, and what=99999
     * when the request itself fails.
     */
    private final Handler mHandler;
    /**
     * Holds the signStr value from the successful order response, set together with orderId before
     * message 110 is sent.
     */
    private String mInfoSign;
    private String cityCode,busCode;
    /**
     * Sent to the server with the prefix "BT" as the eqType field of the order request.
     */
    private String mac1;

    /**
     * 将整数加2后转换为十六进制字符串，不足两位时前面补0
     *
     * @param intValue 待转换的整数
     * @return 十六进制字符串
     */
    private String intToHex(int intValue) {
        // Worked example: 9 becomes 11, which is "b" in hex, padded to "0b"; 14 becomes 16, which
        // is "10" and is left as is.
        String hexResult = "";
        intValue = intValue + 2;
        hexResult = "" + Integer.toHexString(intValue);
        // Only one-digit results are padded, so values from 254 up give three or more characters.
        // Negative inputs give an eight-character two's-complement string.
        if (hexResult.length() == 1) {
            hexResult = "0" + hexResult;
        }

        return hexResult;
    }

    @Override
    public void onClick(View v) {
        // Every case is keyed by view id. The amount and payment-method cases only change state
        // and appearance; only tv_recharge can start a network request.
        switch (v.getId()) {
            case R.id.about_back:
                this.finish();
                break;

            case R.id.tv_recharge:
                Log.e("tag","点击了充值");
                // The custom amount is read only while the input box is showing. Otherwise a
                // fixed-amount button has already set cz_money and money.
                if (etInputMoney.getVisibility() == View.VISIBLE){       //为输入金额
                    cz_money = etInputMoney.getText().toString().trim();
                    if (TextUtils.isEmpty(cz_money)){
                        Toast.makeText(this,"请输入充值金额",Toast.LENGTH_SHORT).show();
                        return;
                    }else if (Double.parseDouble(cz_money) <= 0){
                        Toast.makeText(this, "输入的金额需为大于0", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (Double.parseDouble(cz_money) % 10 != 0) {
                        Toast.makeText(this, "输入的金额需为10的整数倍！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Normalises input such as "30.0" to "30" and writes it back with the cursor
                    // at the end. money then becomes 30 * 100 = 3000 cents.
                    cz_money = (int) Double.parseDouble(cz_money)+"";
                    etInputMoney.setText(cz_money);
                    etInputMoney.setSelection(etInputMoney.getText().length());
                    money = Integer.parseInt(cz_money) * 100;
                }
                String cardNo = card_no.getText().toString();
                // Strips a trailing ".00", so "12.00" reads as "12". An empty result means the
                // card balance has not been read yet.
                String balance = card_balance.getText().toString().trim().replace(".00","").trim();
                Log.e("tag",balance+"---------------");
                // The order of checks matters: first a card must be present, then a payment method
                // must be chosen, then the balance must have been read.
                if (TextUtils.isEmpty(cardNo)) {
                    Toast.makeText(this, "请放置卡片！", Toast.LENGTH_SHORT).show();
                } else if (payTypeState){       //已选择充值方式
                        if(TextUtils.isEmpty(balance )){
                            Toast.makeText(this,"正在读卡，请稍后！",Toast.LENGTH_SHORT).show();
                        }else if (!CommonUtil.isFastClick()){
                            getOrderSign();
                        }
                } else {
                    Toast.makeText(this, "请选择充值方式！", Toast.LENGTH_SHORT).show();
                }
                break;


            // Switches to custom entry: all six buttons go back to the normal look, the
            // chosen-amount label is hidden and the input box is shown. money and cz_money keep
            // their old values until recharge is tapped and the typed amount is validated.
            case R.id.ll_chongzhi_input:            //充值固定金额按钮以外
                rechargeMoney10.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney20.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney30.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney50.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney100.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney200.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney10.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney20.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney30.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney50.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney100.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney200.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                tvChooseMoney.setVisibility(View.GONE);
                etInputMoney.setVisibility(View.VISIBLE);
                break;

            // Each fixed-amount case highlights only its own button, shows the amount in the
            // label, hides the input box and sets both cz_money (yuan) and money (cents).
            case R.id.recharge_money_10:
                rechargeMoney10.setBackground(getResources().getDrawable(R.mipmap.blk_press));
                rechargeMoney20.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney30.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney50.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney100.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney200.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney10.setTextColor(getResources().getColor(R.color.white));
                rechargeMoney20.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney30.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney50.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney100.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney200.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                tvChooseMoney.setText("￥ 10");
                tvChooseMoney.setVisibility(View.VISIBLE);
                etInputMoney.setVisibility(View.GONE);
                cz_money = "10";
                money = 1000;
                break;
            // Same pattern as the 10-yuan case: 20 yuan is 2000 cents.
            case R.id.recharge_money_20:
                rechargeMoney10.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney20.setBackground(getResources().getDrawable(R.mipmap.blk_press));
                rechargeMoney30.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney50.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney100.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney200.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney10.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney20.setTextColor(getResources().getColor(R.color.white));
                rechargeMoney30.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney50.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney100.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney200.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                tvChooseMoney.setText("￥ 20");
                tvChooseMoney.setVisibility(View.VISIBLE);
                etInputMoney.setVisibility(View.GONE);
                cz_money = "20";
                money = 2000;
                break;
            // 30 yuan is 3000 cents.
            case R.id.recharge_money_30:
                rechargeMoney10.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney20.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney30.setBackground(getResources().getDrawable(R.mipmap.blk_press));
                rechargeMoney50.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney100.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney200.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney10.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney20.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney30.setTextColor(getResources().getColor(R.color.white));
                rechargeMoney50.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney100.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney200.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                tvChooseMoney.setText("￥ 30");
                tvChooseMoney.setVisibility(View.VISIBLE);
                etInputMoney.setVisibility(View.GONE);
                cz_money = "30";
                money = 3000;
                break;
            // 50 yuan is 5000 cents.
            case R.id.recharge_money_50:
                rechargeMoney10.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney20.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney30.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney50.setBackground(getResources().getDrawable(R.mipmap.blk_press));
                rechargeMoney100.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney200.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney10.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney20.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney30.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney50.setTextColor(getResources().getColor(R.color.white));
                rechargeMoney100.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney200.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                tvChooseMoney.setText("￥ 50");
                tvChooseMoney.setVisibility(View.VISIBLE);
                etInputMoney.setVisibility(View.GONE);
                cz_money = "50";
                money = 5000;
                break;
            // 100 yuan is 10000 cents.
            case R.id.recharge_money_100:
                rechargeMoney10.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney20.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney30.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney50.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney100.setBackground(getResources().getDrawable(R.mipmap.blk_press));
                rechargeMoney200.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney10.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney20.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney30.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney50.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney100.setTextColor(getResources().getColor(R.color.white));
                rechargeMoney200.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                tvChooseMoney.setText("￥ 100");
                tvChooseMoney.setVisibility(View.VISIBLE);
                etInputMoney.setVisibility(View.GONE);
                cz_money = "100";
                money = 10000;
                break;
            // 200 yuan is 20000 cents.
            case R.id.recharge_money_200:
                rechargeMoney10.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney20.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney30.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney50.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney100.setBackground(getResources().getDrawable(R.mipmap.blk_normal));
                rechargeMoney200.setBackground(getResources().getDrawable(R.mipmap.blk_press));
                rechargeMoney10.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney20.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney30.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney50.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney100.setTextColor(getResources().getColor(R.color.blk_recharge_text));
                rechargeMoney200.setTextColor(getResources().getColor(R.color.white));
                tvChooseMoney.setText("￥ 200");
                tvChooseMoney.setVisibility(View.VISIBLE);
                etInputMoney.setVisibility(View.GONE);
                cz_money = "200";
                money = 20000;
                break;


            // Each tap flips payTypeState and swaps the icon, so an even number of taps leaves the
            // method selected as it started.
            case R.id.ll_chongzhi_paytype:     //充值方式
                if (payTypeState){
                    iv_paytypechoose.setBackground(getResources().getDrawable(R.mipmap.blk_paytype_uncelected));
                    payTypeState = false;
                } else {
                    iv_paytypechoose.setBackground(getResources().getDrawable(R.mipmap.blk_paytype_selected));
                    payTypeState = true;
                }
                break;
            case R.id.tv_buling:       //点击了充值补领
                Log.i("tag", "onClick: 点击充值补领");
                // Opened for a result with request code 55, which is the code that identifies its
                // reply in onActivityResult.
                Intent intent = new Intent(this,
                        BTPayMentNewActivity.class);
                startActivityForResult(intent,55);
                break;

        }
    }

    /**
     * Label showing the chosen fixed amount; it is visible only while the custom input box is
     * hidden.
     */
    private TextView tvChooseMoney;
    /**
     * The six fixed-amount buttons act as one exclusive group: each case resets the other five to
     * blk_normal and the recharge text colour.
     */
    private TextView rechargeMoney10;
    private TextView rechargeMoney20;
    private TextView rechargeMoney30;
    private TextView rechargeMoney50;
    private TextView rechargeMoney100;
    private TextView rechargeMoney200;
    /**
     * Shows whether a payment method is selected; its icon always follows payTypeState.
     */
    private ImageView iv_paytypechoose;


    //向服务器请求充值订单及签名
    private void getOrderSign(){
        Double.valueOf(cz_money);
        Log.e("tag", "money:" + money);
        // Caps the card at 1000 yuan, using cz_money in yuan rather than money in cents. For
        // example, a balance of "950.00" reads as 950; adding 100 gives 1050, so the request is
        // refused and recharge is made clickable again.
        if (Double.valueOf(card_balance.getText().toString().trim().replace(".00","").trim()) + Double.valueOf(cz_money) > 1000 ){
            recharge.setClickable(true);
            Toast.makeText(this,"为个人财产安全、账户金额不能超过一千元！",Toast.LENGTH_SHORT).show();
            return;
        }
        // The body is nested as params, then json plus uri and cityCode. The recharge amount is
        // sent as a string of cents, and channeltype is fixed at "04".
        Map<String, Object> json = new HashMap<String, Object>();
        json.put("buscode", busCode);
        json.put("citycode", cityCode);
        json.put("mobile", user_phone);
        json.put("physicsno", cardAsn);
        json.put("rechangemoney", money + "");
        json.put("channeltype", "04");
        json.put("eqType", "BT"+ mac1);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("json", json);
        params.put("uri", "Xingyang_NFC/userCharge/charge");
        params.put("cityCode", "410182");
        Map<String, Object> params1 = new HashMap<>();
        params1.put("params",params);
        // Gson turns the nested maps into one JSON object, so the inner json map is sent as an
        // object, not as a string.
        String JSON_STRING = new Gson().toJson(params1);

        OkGo.<String>post(Urls.NFC_URL_XY)
                .upJson(JSON_STRING)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Log.e("tag",body);
                        Map<String,Object> map = new HashMap<>();
                        // Gson parses the body into a generic map in which JSON numbers become
                        // Double. The codes are therefore compared as text, and "000" matches only
                        // when the server sends it as a JSON string.
                        map = new Gson().fromJson(body, Map.class);
                        String code = String.valueOf(map.get("code"));
                        final String message = String.valueOf(map.get("msg"));
                        // An outer code other than "000" stops here and shows the server's msg.
                        // The inner result is not examined.
                        if (!"000".equals(code)){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(XyScanDeviceActivity.this, message, Toast.LENGTH_SHORT).show();
                                }
                            });
                            return;
                        }
                        // The outer result is itself a JSON string, so it is parsed a second time
                        // to reach the inner code and data.
                        String mStr = (String) map.get("result");
                        Log.i("TAG--result", "onSuccess: "+mStr);
                        Map<String,Object> mapTwo = new HashMap<>();
                        mapTwo = new Gson().fromJson(mStr, Map.class);
                        String code2 = String.valueOf(mapTwo.get("code"));
                        // Inner code "010" means an order was created. orderid and signStr come
                        // from the inner result map, and both fields are set before message 110 is
                        // sent, so whatever handles 110 sees them.
                        if ("010".equals(code2)){
                            Map<String,Object> map1 = (Map<String, Object>) mapTwo.get("result");
                            Log.i("TAG--chognzhi22", "onSuccess: "+map1.get("orderid"));
                            orderId = String.valueOf(map1.get("orderid"));
                            mInfoSign = String.valueOf(map1.get("signStr"));
                            mHandler.sendEmptyMessage(110);
                        }else if ("11111".equals(code2)){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(XyScanDeviceActivity.this, "系统异常，请您稍候再试！", Toast.LENGTH_SHORT).show();
                                    recharge.setClickable(true);
                                }
                            });

                        }else {
                            // Any other inner code shows the inner msg and re-enables recharge.
                            final String msg = String.valueOf(mapTwo.get("msg"));
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(XyScanDeviceActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    recharge.setClickable(true);
                                }
                            });
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Reached when the request fails or the response cannot be turned into a
                        // string. The recharge view is re-enabled and message 99999 is sent to
                        // mHandler.
                        super.onError(response);
                        recharge.setClickable(true);
                        mHandler.sendEmptyMessage(99999);
                    }

                });

    }

}
