/*
 * Shows the balance and card number of the account saved under bindMediumid in the
 * userOpenAccountInfo preferences, and routes its buttons to the charge, deal-record and
 * account-info screens. onCreate reads the card id once and shows it. Every onResume posts that id
 * to account/accountQuerybalance, and a success reply writes the balance, divided by 100, into
 * moneyShow. The eye icon only swaps which of moneyShow and moneyHide is visible, so the amount
 * text stays in place while hidden. The bankcard_charge and bankcard_tixian buttons open the same
 * screen with the shown amount, and differ only in the static FromRuOrChu value each sets first.
 */
package com.valsarix.zkzntravelapp.secondaccountactivitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class SecondAccountBackCardInfoActivity extends BaseActivity {

    public static final String TAG = "SecondABackCard";

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.cardyue_showOrHide)
    ImageView cardyueShowOrHide;
    @BindView(R.id.tv_cardservice)
    TextView tvCardservice;
    @BindView(R.id.bankcard_cardbags)
    TextView bankcardCardbags;
    @BindView(R.id.bankcard_charge)
    TextView bankcardCharge;
    @BindView(R.id.bankcard_tixian)
    TextView bankcardTixian;
    @BindView(R.id.bankcard_dealrecord)
    TextView bankcardDealrecord;
    @BindView(R.id.moneyShow)
    TextView moneyShow;
    @BindView(R.id.moneyHide)
    TextView moneyHide;
    @BindView(R.id.cardNo)
    TextView cardNo;
    @BindView(R.id.bankcard_saccountinfo)
    TextView bankcardSaccountinfo;
    @BindView(R.id.tv_bankcard)
    TextView tvBankcard;
    @BindView(R.id.tv_bankcard_recharge)
    TextView tvBankcardRecharge;
    /**
     * True while moneyShow is visible. It starts true so the balance is shown at first, and each
     * eye-icon tap flips it after swapping the views.
     */
    boolean isShow = true;
    /**
     * Set in onCreate and cleared in onDestroy when that instance finishes; one the system destroys
     * without finishing stays set, so SecondAccountInfoActivity can still finish it.
     */
    public static SecondAccountBackCardInfoActivity mInstance;
    private SharedPreferences userOpenAccountInfo;
    /**
     * Card id read once in onCreate. When the bindMediumid key is missing it is "", so the label
     * shows only its prefix and the balance request carries an empty mediumId.
     */
    private String medium_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_account_back_card_info);
        ButterKnife.bind(this);
        mInstance = this;
        userOpenAccountInfo = SecondAccountBackCardInfoActivity.this.getSharedPreferences("userOpenAccountInfo", Context.MODE_PRIVATE);
        medium_id = userOpenAccountInfo.getString("bindMediumid", "");
        cardNo.setText("卡号：" + medium_id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying here rather than in onCreate refreshes the balance each time the screen comes
        // back to the front, for example after the charge screen closes.
        getCardYuE();
    }

    @Override
    protected void onDestroy() {
        // The identity check keeps the reference when an older instance is destroyed after a newer
        // one has already replaced it in onCreate.
        if (mInstance == this && isFinishing()) {
            mInstance = null;
        }
        super.onDestroy();
    }

    /**
     * Builds the body {"params":{"mediumId":<card id>}} and sends it with loginId, ticket and
     * cityCode headers taken from the inherited fields. The reply is judged on two levels: an
     * outer code and an inner return_code.
     */
    private void getCardYuE() {
        Map<String, String> map = new HashMap<>();
        map.put("mediumId", medium_id);
        final Map<String, Object> params = new HashMap<>();
        params.put("params", map);
        String json = new Gson().toJson(params);
        // The request is tagged with this activity, so OkGo can cancel it by that tag.
        OkGo.<String>post(Urls.BaseUrl + "account/accountQuerybalance").tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i(TAG, "onSuccess: " + response.body());
                        // Gson parses into a raw Map, so JSON numbers come back as Double and
                        // nested objects as maps. That is why return_code is cast to Double below.
                        final Map<String, Object> resultMap = new Gson().fromJson(response.body(), Map.class);
                        final String code = (String) resultMap.get("code");
                        final String msg = (String) resultMap.get("msg");
                        // "000" means the call went through and the result map is examined. "109"
                        // hands msg to Utils.getDeviceAuth, and any other code shows msg in a
                        // toast. On "000", a missing result map does nothing.
                        if ("000".equals(code)) {
                            Map<String, Object> map = (Map<String, Object>) resultMap.get("result");
                            if (map != null) {
                                Double return_code = (Double) map.get("return_code");
                                String return_msg = (String) map.get("return_msg");
                                // An inner return_code of 0 (parsed as 0.0) is the only value that
                                // updates the balance. Any other value shows return_msg instead.
                                if (return_code.intValue() == 0) {
                                    final String account_balance = (String) map.get("account_balance");
                                    String hold_balance = (String) map.get("hold_balance");
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            // Worked example: account_balance "12345" gives 12345
                                            // / 100.0 = 123.45 and shows "123.45". "5" shows
                                            // "0.05", because the pattern always pads to two
                                            // decimals.
                                            DecimalFormat format = new DecimalFormat("0.00");
                                            // 余额单位为分，显示为元
                                            Double money = Double.parseDouble(account_balance);
                                            moneyShow.setText(format.format(money / 100.0) + "");
                                        }
                                    });
                                } else {
                                    Toast.makeText(SecondAccountBackCardInfoActivity.this, return_msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else if (code.equals("109")) {
                            Utils.getDeviceAuth(SecondAccountBackCardInfoActivity.this, msg);
                        } else {
                            Toast.makeText(SecondAccountBackCardInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Network or HTTP failures leave moneyShow unchanged and only show the
                        // shared net_error string.
                        Toast.makeText(SecondAccountBackCardInfoActivity.this, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Static, so it outlives this instance. bankcard_charge sets "Ru" and bankcard_tixian sets
     * "Chu" just before starting SecondAccountChargeActivity; the two intents are otherwise
     * identical.
     */
    public static String FromRuOrChu = "Ru";

    @OnClick({R.id.back, R.id.cardyue_showOrHide, R.id.tv_cardservice,
            R.id.bankcard_cardbags, R.id.bankcard_charge, R.id.bankcard_tixian, R.id.bankcard_dealrecord,
            R.id.bankcard_saccountinfo, R.id.tv_bankcard, R.id.tv_bankcard_recharge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_bankcard_recharge:
                openSmallPayProtocol();
                break;
            case R.id.tv_cardservice:
                break;
            case R.id.bankcard_cardbags:
                break;
            case R.id.cardyue_showOrHide:
                // Hiding swaps in moneyHide and the yiincang icon, and showing restores moneyShow
                // and the show icon. isShow flips only afterwards, so it always matches the
                // visible view.
                if (isShow) {
                    moneyShow.setVisibility(View.GONE);
                    moneyHide.setVisibility(View.VISIBLE);
                    cardyueShowOrHide.setBackgroundResource(R.mipmap.yinhangka_yue_yiincang);
                } else {
                    moneyShow.setVisibility(View.VISIBLE);
                    moneyHide.setVisibility(View.GONE);
                    cardyueShowOrHide.setBackgroundResource(R.mipmap.yinhangka_yue_show);
                }
                isShow = !isShow;
                break;
            case R.id.bankcard_charge:
                Intent intentCharge = new Intent(this, SecondAccountChargeActivity.class);
                // Passes whatever moneyShow currently holds, even while it is hidden. That is the
                // last formatted balance, or the layout's initial text if no reply has arrived
                // yet.
                intentCharge.putExtra("money", moneyShow.getText().toString());
                FromRuOrChu = "Ru";
                startActivity(intentCharge);
                break;
            case R.id.bankcard_tixian:
                Intent intentGetMoney = new Intent(this, SecondAccountChargeActivity.class);
                intentGetMoney.putExtra("money", moneyShow.getText().toString());
                FromRuOrChu = "Chu";
                startActivity(intentGetMoney);
                break;
            case R.id.bankcard_dealrecord:
                Intent intent = new Intent(this, SecondAccountDealRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.bankcard_saccountinfo:
                startActivity(new Intent(this, SecondAccountInfoActivity.class));
                break;
            case R.id.tv_bankcard:
                break;
        }
    }

    /**
     * Posts {"params":{"bind_medium":"","bank_url":""}} to the base URL with the same three
     * headers as the balance query. Only a reply whose code is neither "000" nor "0" produces
     * visible output: a toast of its message field, which is read as "message" rather than "msg".
     */
    private void openSmallPayProtocol() {
        Map<String, String> tokenMap = new HashMap();
        tokenMap.put("bind_medium", "");
        tokenMap.put("bank_url", "");

        final Map<String, Object> params = new HashMap<>();
        params.put("params", tokenMap);
        String json = new Gson().toJson(params);
        OkGo.<String>post(Urls.BaseUrl).tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("小额免密", "onSuccess: " + response.body());
                        Map<String, Object> resultMap = new Gson().fromJson(response.body(), Map.class);
                        final String code = (String) resultMap.get("code");
                        final String message = (String) resultMap.get("message");
                        if ("000".equals(code)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        } else if ("0".equals(code)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(SecondAccountBackCardInfoActivity.this, message, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(SecondAccountBackCardInfoActivity.this, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
