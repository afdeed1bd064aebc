package com.valsarix.zkzntravelapp.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.MyApp;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.alipay.PayResult;
import com.valsarix.zkzntravelapp.utils.Urls;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Tops up the account balance (零钱): a preset or typed amount in yuan, paid with Alipay
 * (payType 1) or WeChat (payType 2) through ChongZhi_Aliy {"params":{"money": fen, "payType"}}.
 */
public class ChangeChongZhiActivity extends BaseActivity {
    LinearLayout back;
    TextView titleName;
    EditText editChange;
    Button btnReCharge;
    TextView tvOnePrice, tvTwoPrice, tvThreePrice, tvFourPrice, tvFivePrice;
    RelativeLayout AliPay, weixinPay;
    LinearLayout llOne, llTwo, llAliy, llAliClicked, llWeiXin, llWeixinClicked, llChongZhi;
    ImageView ivClickedAli, ivClickedWeixin;
    private int payType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_chongzhi);
        ButterKnife.bind(this);
        titleName.setText("零钱充值");
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tvOnePrice:
            case R.id.tvTwoPrice:
            case R.id.tvThreePrice:
            case R.id.tvFourPrice:
            case R.id.tvFivePrice:
                // The preset labels read like "10元"; the amount is the text before 元.
                String label = ((TextView) view).getText().toString();
                editChange.setText(label.replace("元", ""));
                editChange.setSelection(editChange.getText().length());
                break;
            case R.id.AliPay:
                payType = 1;
                ivClickedAli.setBackgroundResource(R.mipmap.pay_selected);
                ivClickedWeixin.setBackgroundResource(R.mipmap.pay_normal);
                break;
            case R.id.weixinPay:
                payType = 2;
                ivClickedAli.setBackgroundResource(R.mipmap.pay_normal);
                ivClickedWeixin.setBackgroundResource(R.mipmap.pay_selected);
                break;
            case R.id.btnReCharge:
                String money = editChange.getText().toString().trim();
                if (TextUtils.isEmpty(money) || ".".equals(money) || Double.parseDouble(money) <= 0) {
                    Toast.makeText(this, "请输入充值金额", Toast.LENGTH_SHORT).show();
                } else if (!Utils.isFastClick()) {
                    recharge((int) Math.round(Double.parseDouble(money) * 100));
                }
                break;
        }
    }

    private void recharge(int fen) {
        Map<String, Object> param = new HashMap<>();
        param.put("money", "" + fen);
        param.put("payType", payType);
        Map<String, Object> all = new HashMap<>();
        all.put("params", param);
        OkGo.<String>post(Urls.ChongZhi_Aliy).tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(new Gson().toJson(all))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Map map = new Gson().fromJson(response.body(), Map.class);
                        String code = String.valueOf(map.get("code"));
                        String msg = String.valueOf(map.get("msg"));
                        if ("000".equals(code)) {
                            Map result = (Map) map.get("result");
                            if (payType == 1) {
                                aliPay((String) result.get("orderString"));
                            } else {
                                PayReq req = new PayReq();
                                req.appId = (String) result.get("appid");
                                req.partnerId = (String) result.get("partnerid");
                                req.prepayId = (String) result.get("prepayid");
                                req.nonceStr = (String) result.get("noncestr");
                                req.timeStamp = (String) result.get("timestamp");
                                req.packageValue = (String) result.get("package");
                                req.sign = (String) result.get("sign");
                                MyApp.api.sendReq(req);
                            }
                        } else if ("109".equals(code)) {
                            Utils.getDeviceAuth(ChangeChongZhiActivity.this, msg);
                        } else {
                            Toast.makeText(ChangeChongZhiActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(ChangeChongZhiActivity.this, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /** payV2 blocks until the user leaves the Alipay screen, so it runs off the main thread. */
    private void aliPay(final String orderString) {
        new Thread(() -> {
            final PayResult payResult = new PayResult(new PayTask(ChangeChongZhiActivity.this).payV2(orderString, true));
            new Handler(Looper.getMainLooper()).post(() -> {
                if ("9000".equals(payResult.getResultStatus())) {
                    Toast.makeText(ChangeChongZhiActivity.this, "充值成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(ChangeChongZhiActivity.this, payResult.getMemo(), Toast.LENGTH_SHORT).show();
                }
            });
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }
}
