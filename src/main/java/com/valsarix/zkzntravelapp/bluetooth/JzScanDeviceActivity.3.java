package com.valsarix.zkzntravelapp.bluetooth;

import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.nfc.utils.CommonUtil;
import com.valsarix.zkzntravelapp.nfc.utils.Commons;
import com.valsarix.zkzntravelapp.utils.Urls;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Card top-up screen. The amount is held twice and the two copies must agree: cz_money is whole
 * yuan as text, and money is the same amount in fen. Preset buttons set both together, and the
 * recharge button re-derives them from the input box when that box is showing.
 */
public class JzScanDeviceActivity extends AppCompatActivity implements View.OnClickListener{
    protected ImageView about_back;
    private String cardAsn;
    private TextView card_balance;
    private TextView recharge;
    private TextView card_no;
    private TextView rechargeMoney10,rechargeMoney20,rechargeMoney30,rechargeMoney50,rechargeMoney100,rechargeMoney200;

    //输入钱数
    private EditText etInputMoney;
    private TextView tvChooseMoney;
    private ImageView iv_paytypechoose;
    private ImageView iv_paytypechoose_weixin;
    private LinearLayout ll_chongzhi_paytype;

    /**
     * Default of 1000 fen matches the default cz_money of "10" yuan. Change both together, or the
     * first recharge without a tap will disagree with itself.
     */
    private int money =1000;//单位是分，所以这里和cz_money对应
    private String cz_money = "10";

    private boolean isWCard;
    private String orderId;
    private String txnTime;
    private String payType;

    private boolean needCheck;
    private String rechargeIndex;//充值面额下标

    private String blackState;//是否黑名单

    /**
     * Always true in the shown code, so the "choose a payment method" branch in the recharge
     * handler is never reached from here.
     */
    private boolean payTypeState = true;//支付类型

    private final Handler cpuHandler;

    @Override
    public void onClick(View v) {
        // The six preset amount cases repeat one pattern. Each marks its own button pressed and
        // white, resets the other five, shows the fixed amount label, hides the input box, and
        // sets cz_money and money in one step. A new preset has to touch every case so that only
        // one button stays highlighted.
        switch (v.getId()){
            case R.id.ll_chongzhi_paytype:
                // The payment method is kept only as a code string. The same field is later
                // overwritten by the "paytype" of an unfinished order in checkCard1.
                payType = "04";
                iv_paytypechoose.setBackgroundResource(R.mipmap.pay_selected);
                iv_paytypechoose_weixin.setBackgroundResource(R.mipmap.pay_normal);
                break;
            case R.id.ll_chongzhi_weixin:
                payType = "05";
                iv_paytypechoose.setBackgroundResource(R.mipmap.pay_normal);
                iv_paytypechoose_weixin.setBackgroundResource(R.mipmap.pay_selected);
                break;
            case R.id.about_back:
                finish();
                break;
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
                //显示选择金额框
                tvChooseMoney.setVisibility(View.VISIBLE);
                etInputMoney.setVisibility(View.GONE);
                //重新赋值
                cz_money = "10";
                // Fen value: 10 yuan × 100 = 1000.
                money = 1000;
                break;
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
                //显示选择金额框
                tvChooseMoney.setVisibility(View.VISIBLE);
                etInputMoney.setVisibility(View.GONE);
                //重新赋值
                cz_money = "20";
                money = 2000;
                break;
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
                //显示选择金额框
                tvChooseMoney.setVisibility(View.VISIBLE);
                etInputMoney.setVisibility(View.GONE);
                //重新赋值
                cz_money = "30";
                money = 3000;
                break;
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
                //显示选择金额框
                tvChooseMoney.setVisibility(View.VISIBLE);
                etInputMoney.setVisibility(View.GONE);
                //重新赋值
                cz_money = "50";
                money = 5000;
                break;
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
                //显示选择金额框
                tvChooseMoney.setVisibility(View.VISIBLE);
                etInputMoney.setVisibility(View.GONE);
                //重新赋值
                cz_money = "100";
                money = 10000;
                break;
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
                //显示选择金额框
                tvChooseMoney.setVisibility(View.VISIBLE);
                etInputMoney.setVisibility(View.GONE);
                //重新赋值
                cz_money = "200";
                money = 20000;
                break;
            // Manual entry clears every preset highlight but leaves cz_money and money as they
            // were. The amount is read from the box only when recharge is pressed while the box is
            // visible.
            case R.id.ll_chongzhi_input:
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

                //显示手动输入金额框
                tvChooseMoney.setVisibility(View.GONE);
                etInputMoney.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_recharge:
                Log.e("tag", "点击了充值");
                // Visibility of the input box is the only thing that marks manual entry. If it is
                // visible, the typed text replaces whatever preset amount was chosen last.
                if(etInputMoney.getVisibility() == View.VISIBLE){ //手动输入的钱数
                    cz_money = etInputMoney.getText().toString().trim();
                    if(TextUtils.isEmpty(cz_money)){
                        Toast.makeText(this, "请输入充值金额", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Double.parseDouble throws NumberFormatException on text that is not a
                    // number, and nothing here catches it.
                    if(Double.parseDouble(cz_money) <= 0){
                        Toast.makeText(this, "输入的金额需为大于0", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Values like "15" or "0.5" stop here. Only multiples of 10 continue.
                    if(Double.parseDouble(cz_money)%10 != 0){
                        Toast.makeText(this, "输入的金额需为10的整数倍！", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Integer.parseInt accepts only plain integers. A decimal form such as "10.0"
                    // passes the checks above and then throws here. Parsing to int also drops
                    // leading zeros, for example "0030" becomes "30".
                    cz_money = Integer.parseInt(cz_money) + "";
                    etInputMoney.setText(cz_money);  //去除最前面的0
                    etInputMoney.setSelection(etInputMoney.getText().length());   //保证光标永远在最后
                    // Yuan to fen, for example 30 → 3000. An amount over about 21,474,836 yuan
                    // overflows int.
                    money = Integer.parseInt(cz_money)*100;

                }

                // An empty card number means no card has been read. An empty balance means a card
                // was detected but its balance is not shown yet.
                String card_no_str = card_no.getText().toString();
                String card_blance = card_balance.getText().toString().trim();
                // Removes ".00" so that a balance text of "12.00" logs as "12". Only this local
                // copy is changed. checkCard1 reads the label again and sends it unchanged.
                card_blance = card_blance.replace(".00","").trim();
                Log.e("tag", card_blance+"---------------");
                if (TextUtils.isEmpty(card_no_str)) {
                    Toast.makeText(JzScanDeviceActivity.this, "请放置卡片！", Toast.LENGTH_SHORT).show();
                } else {
                    if (payTypeState == true){
                        if(TextUtils.isEmpty(card_blance)){
                            Toast.makeText(JzScanDeviceActivity.this, "正在读卡，请稍后！", Toast.LENGTH_SHORT).show();
                        }else {
                            // Recharging goes on only if ContentManager says the card can pay and
                            // blackState is exactly "00". A null blackState also fails this check.
                            // A refusal shows an alert that closes the screen.
                            if (!ContentManager.getInstance().isCardCanPay() || !"00".equals(blackState)) {
                                CommonUtil.alert(JzScanDeviceActivity.this, "本卡暂不支持充值业务", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        finish();
                                    }
                                });
                            } else {
                                // The button is disabled before the fast-click check. A fast
                                // repeat click therefore returns with the button still disabled
                                // until onResume, onPause or a network error turns it back on.
                                recharge.setClickable(false);
                                if (CommonUtil.isFastClick()) {
                                    return;
                                }
                                // User-started checks pass isAuto = false, so a "C001" reply goes
                                // straight on to getOrderSign.
                                if (needCheck) {
                                    checkCard(false);
                                } else {
                                    checkCard1(false);
                                }
                            }
                        }
                    }else {
                        Toast.makeText(JzScanDeviceActivity.this, "请选择充值方式！", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Turns the button back on whenever the screen comes back or goes away, because a
        // successful non-auto check never does.
        recharge.setClickable(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        recharge.setClickable(true);
    }


    /**
     * Sends the card number, the raw balance text and rechargeIndex to the server. It then
     * branches on the reply: C001 passes, C003 means there is one unfinished order to resume, and
     * any other code shows its message. The request body is a "params" map whose "json" entry
     * holds the card map as a JSON string, so the card data is encoded twice.
     */
    private void checkCard1(final boolean isAuto) {
        String card_no = this.card_no.getText().toString();
        String cardAmount = this.card_balance.getText().toString().trim();

        Map<String, String> map = new HashMap<>();
        map.put("cardNo", card_no);
        map.put("cardType", "1");
        map.put("cardAmount", cardAmount);
        // rechargeIndex is never assigned in the shown code, so it may be sent as null. Gson
        // leaves out null map values by default.
        map.put("rechargeIndex", rechargeIndex);
        String json = new Gson().toJson(map);
        Map<String, String> mapParam = new HashMap<>();
        mapParam.put("json", json);
        mapParam.put("uri", "YW098");
        mapParam.put("cityCode", "410800");
        mapParam.put("version", "kongChongUpdate");
        Map<String, Map<String, String>> mapParams = new HashMap<>();
        mapParams.put("params", mapParam);
        String dataJson = new Gson().toJson(mapParams);
        OkGo.<String>post(Urls.NFC_URL)
                .upJson(dataJson)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> result) {
                        // Only automatic checks turn the button back on here. User checks leave it
                        // disabled while signing or resuming goes on.
                        if (isAuto) {
                            recharge.setClickable(true);
                        }
                        Log.i("TAG--校验", "onSuccess: " + result.body());
                        // Gson reads untyped JSON numbers as Double, so numeric "code" values
                        // would become text like "0.0". The comparison below expects the server to
                        // send the code as a string.
                        Map retMap = new Gson().fromJson(result.body(), Map.class);
                        final String code = String.valueOf(retMap.get("code"));
                        final String msg = String.valueOf(retMap.get("msg"));
                        if (!"000".equals(code)) {  //接口请求失败的情况：（code != 000 说明数据未返回）
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(JzScanDeviceActivity.this,msg,Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            // Assumes "result" is present whenever code is "000". Otherwise
                            // resultMap is null and the next line throws.
                            final Map resultMap = (Map) retMap.get("result");
                            String retCode = String.valueOf(resultMap.get("retCode"));//返回码
                            String retMsg = String.valueOf(resultMap.get("retMsg"));//返回信息

                            if ("C001".equals(retCode)) {//校验通过
                                if (!isAuto) {
                                    getOrderSign();
                                }
                            } else if ("C003".equals(retCode)) {//查询到有未完成订单  cardAsn：卡内码   txn_time：交易时间
                                List<Map<String, String>> orders = (List<Map<String, String>>) resultMap.get("orders");
                                // Resuming happens only with exactly one unfinished order. With
                                // zero or several orders, nothing is shown and the button stays
                                // disabled.
                                if (orders != null && orders.size() == 1) {
                                    Map<String, String> order = orders.get(0);

                                    // This replaces the amount chosen by the user with the order's
                                    // cardFee, assumed to be in fen like money. cz_money is not
                                    // updated, so the two no longer agree. If Gson parsed cardFee
                                    // as a number, its text would be like "3000.0" and
                                    // Integer.parseInt would throw.
                                    money =  Integer.parseInt(String.valueOf(order.get("cardFee")));//充值金额
                                    txnTime = String.valueOf(order.get("txn_time"));
                                    orderId = String.valueOf(order.get("order_id"));
                                    payType = String.valueOf(order.get("paytype"));
                                    // These four values are saved before the alert so that the
                                    // 1001 message sent to cpuHandler can write the card with the
                                    // pending order's data.
                                    cardAsn = String.valueOf(order.get("cardAsn"));

                                    CommonUtil.alert(JzScanDeviceActivity.this, retMsg, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showdialog();
                                            isWCard = true;
                                            cpuHandler.sendEmptyMessage(1001);
                                        }
                                    });
                                }
                            } else {
                                CommonUtil.alert(JzScanDeviceActivity.this, retMsg, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // For a user-started check, any reply other than C001 or
                                        // C003 closes the screen once the alert is dismissed.
                                        if (!isAuto) {
                                            finish();
                                        }
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        recharge.setClickable(true);
                        Toast.makeText(getApplicationContext(), Commons.NetError, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
