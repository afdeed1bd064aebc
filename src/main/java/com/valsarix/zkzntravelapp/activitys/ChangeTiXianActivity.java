/*
 * Lets the user withdraw the available balance to a stored payout account. onCreate loads the
 * account and real name from the "aliyUserInfo" preferences, shows them masked, and then calls
 * getUserYuE, which fetches the withdrawable balance into result and jinETiXian. The withdraw
 * button checks the entered amount against that balance and a 1-yuan minimum, then GoToAliyTiXian
 * posts it in cents with the account details and opens ChangeTiXianSuccessActivity on code "000".
 * The edit link starts AliyAccountInputActivity with request 1000, and onActivityResult replaces
 * the account and name and saves them back to the same preferences.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.lzy.okgo.request.PostRequest;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.utils.MyDialog;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/*****************************************************************************************
 *
 * @Desc 提现
 *******************************************************************************************/
public class ChangeTiXianActivity extends BaseActivity {
    public static final String TAG = "ChangeTiXianActivity";
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.editShuRuJinE)
    EditText editShuRuJinE;
    @BindView(R.id.tvTotalJinE)
    TextView tvTotalJinE;
    @BindView(R.id.TvAllInTo)
    TextView TvAllInTo;
    @BindView(R.id.btnTiXian)
    Button btnTiXian;
    @BindView(R.id.tvAllCanTiXian)
    TextView tvAllCanTiXian;
    @BindView(R.id.ll_canTiXian)
    LinearLayout llCanTiXian;
    @BindView(R.id.tvTiXian)
    TextView tvTiXian;
    @BindView(R.id.ll_TiXian)
    LinearLayout llTiXian;
    @BindView(R.id.tv_line)
    TextView tvLine;
    @BindView(R.id.aliyAccount)
    TextView aliyAccount;
    @BindView(R.id.tvEdit)
    TextView tvEdit;
    @BindView(R.id.rl_count)
    RelativeLayout rlCount;
    @BindView(R.id.RealName)
    TextView RealName;


    /*******************Aliy**********************/
    private String mAliyAccount;//支付宝账号
    private String mAliUserName;//支付宝账号真实姓名
    /**
     * Created on each withdraw tap that passes validation, and dismissed in both withdrawal
     * callbacks.
     */
    private MyDialog dialog;
    /**
     * Raw balance text from the last successful balance response; null until that response
     * arrives.
     */
    String result;
    /**
     * Withdrawable balance in yuan, parsed from result. It stays 0.0 until the balance request
     * succeeds, so a withdraw tap before then is rejected: a positive input fails as above the
     * balance, and a zero input fails as a balance under 1 yuan.
     */
    double jinETiXian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_ti_xian);
        ButterKnife.bind(this);
        titleName.setText("提现");

        // This is the same preferences file that onActivityResult writes, so an account saved
        // there shows up the next time this screen is created.
        SharedPreferences sp = getSharedPreferences("aliyUserInfo", Context
                .MODE_PRIVATE);
        mAliyAccount = sp.getString("aliyAccount", "");
        mAliUserName = sp.getString("aliyUsername", "");

        // Both values must be non-empty before masking. Otherwise the two views keep their layout
        // text, and the withdraw button later refuses to proceed.
        if (!TextUtils.isEmpty(mAliyAccount) && !TextUtils.isEmpty(mAliUserName)) {
            // Masks the stored account as its first 3 characters, "****", then characters 7 to 10,
            // with each range cut at the account length for shorter accounts.
            int len = mAliyAccount.length();
            Log.i(TAG, "onCreate: " + mAliyAccount.substring(0, Math.min(3, len)) + ","
                    + mAliyAccount.substring(Math.min(7, len), Math.min(11, len)));
            // Example: "abcdefghijk" shows as "abc****hijk". A 5-character "abcde" shows as
            // "abc****" because both bounds of the second range clamp to 5.
            aliyAccount.setText(mAliyAccount.substring(0, Math.min(3, len)) + "****"
                    + mAliyAccount.substring(Math.min(7, len), Math.min(11, len)));

            Log.i(TAG, "onCreate: " + mAliUserName.substring(0, 1));
            // Shows only the first character of the name followed by "**". The check above
            // guarantees that at least one character exists.
            RealName.setText(mAliUserName.substring(0, 1) + "**");
        }
        // The balance is fetched only after the account fields are set. It runs on every creation
        // of the screen, so the shown balance is as fresh as the last launch.
        getUserYuE();
    }

    /**
     * Posts the balance request with the inherited session headers. On code "000" it fills the
     * balance label, the total label and jinETiXian; on "109" it hands msg to Utils.getDeviceAuth;
     * any other code shows msg as a toast.
     */
    private void getUserYuE() {
        PostRequest post = OkGo.<String>post(Urls.GetUserYuE)
                .tag(this);
        post.headers("loginId", mLoginId);
        post.headers("ticket", mTicket);
        post.headers("cityCode", cityCode);

        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Map<String, String> map = new HashMap<>();
                Gson gson = new Gson();
                // Gson parses the body into an untyped map, where JSON numbers become Double. That
                // is why code is passed through String.valueOf, and only a string "000" or "109"
                // matches.
                map = gson.fromJson(response.body(), Map.class);
                String code = String.valueOf(map.get("code"));
                final String msg = String.valueOf(map.get("msg"));
                if (code.equals("000")) {
                    // result is used as text and then parsed as a number, so the server is
                    // expected to send it as a decimal string.
                    result = map.get("result");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvAllCanTiXian.setText(result);
                            // The balance is read back from the label just set. For example,
                            // "12.5" gives jinETiXian 12.5 and the label text "总金额12.5元，".
                            jinETiXian = Double.parseDouble(tvAllCanTiXian.getText().toString());
                            tvTotalJinE.setText("总金额" + jinETiXian + "元，");
                        }
                    });

                } else if (code.equals("109")) {
                    Utils.getDeviceAuth(ChangeTiXianActivity.this, msg);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ChangeTiXianActivity.this, msg, Toast.LENGTH_SHORT)
                                    .show();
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
                        Toast.makeText(ChangeTiXianActivity.this, "网络异常，请稍后再试", Toast
                                .LENGTH_SHORT).show();
                    }
                });
            }
        });


    }

    /**
     * One handler serves all four bound clickable views, and the view id chooses the action.
     */
    @OnClick({R.id.back, R.id.TvAllInTo, R.id.btnTiXian, R.id.tvEdit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.TvAllInTo:
                // Fills the field with the whole balance using Double's string form, so 12.5 gives
                // "12.5" and 10 gives "10.0". The cursor is then moved to the end of that same
                // string.
                editShuRuJinE.setText("" + jinETiXian);
                Log.i("edit", "onViewClicked: " + String.valueOf(jinETiXian).length());
                editShuRuJinE.setSelection(String.valueOf(jinETiXian).length());
                break;
            case R.id.btnTiXian:
                // The checks run in this order: empty input, unparsable input, more than the
                // balance, balance below 1, amount below 1, missing account. The first failure
                // shows its toast and stops.
                if (editShuRuJinE.getText().toString().equals("")) {
                    Toast.makeText(this, "提现金额未填写", Toast.LENGTH_SHORT).show();
                    return;
                }
                double ti;
                try {
                    ti = Double.parseDouble(editShuRuJinE.getText().toString());
                } catch (NumberFormatException e) {
                    Toast.makeText(this, "请输入正确的金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (ti > jinETiXian) {
                    Toast.makeText(this, "当前输入金额不能大于可提现金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Example: with a balance of 0.8 and an input of 0.5, the input passes the balance
                // check but fails here.
                if (jinETiXian < 1) {
                    Toast.makeText(this, "可提现金额不能小于1元", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }

                // When this line is reached the balance is already at least 1, so only the amount
                // is really tested. With a balance of 5 and an input of 0.5, the tap is rejected
                // here.
                if (jinETiXian >= 1 && ti < 1 ) {
                    Toast.makeText(this, "可提现金额最小为1元", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The account can still be empty here if nothing was saved and no edit result came
                // back.
                if (TextUtils.isEmpty(mAliyAccount) || TextUtils.isEmpty(mAliUserName)) {
                    Toast.makeText(this, "到账人信息不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The loading dialog is dismissed in the withdrawal onSuccess and onError
                // callbacks.
                dialog = MyDialog.getInstance(this);
                dialog.show();
                GoToAliyTiXian(ti);
                break;
            case R.id.tvEdit:
                Intent intent = new Intent(this, AliyAccountInputActivity.class);
                // Request code 1000 is the one onActivityResult matches.
                startActivityForResult(intent, 1000);
                break;
        }
    }

    /**
     * Sends a withdrawal of jine yuan as a JSON body shaped
     * {"params":{payType,money,account,accountName}}, with the same session headers as the balance
     * request. Success opens the success screen with the amount and the unmasked account, and then
     * closes this screen.
     */
    private void GoToAliyTiXian(final double jine) {
        Map<String, String> params = new HashMap<>();
        params.put("payType", 1 + "");
        // amount in cents
        int fen = (int) Math.round(jine * 100);
        params.put("money", fen + "");
        params.put("account", mAliyAccount);
        params.put("accountName", mAliUserName);

        Log.i(TAG, "GoToAliyTiXian: " + mAliUserName + ",aliyAccount=" + mAliyAccount);

        Map<String, Object> map = new HashMap<>();
        map.put("params", params);
        Gson gson = new Gson();
        String json = gson.toJson(map);


        PostRequest post = OkGo.<String>post(Urls.ZhangHuTiXian)
                .tag(this);
        post.headers("loginId", mLoginId);
        post.headers("ticket", mTicket);
        post.headers("cityCode", cityCode);

        post.upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dialog.dismiss();
                        Map<String, String> map = new HashMap<>();
                        Gson gson = new Gson();
                        map = gson.fromJson(response.body(), Map.class);
                        // Here code and msg are taken straight from the map without
                        // String.valueOf, so they are read as JSON strings.
                        String code = map.get("code");
                        String msg = map.get("msg");
                        if (code.equals("000")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The amount is passed as the Double's string, for example
                                    // "12.5". The account is passed in full, not masked.
                                    startActivity(new Intent(ChangeTiXianActivity.this,
                                            ChangeTiXianSuccessActivity.class)
                                            .putExtra("jine", jine + "")
                                            .putExtra("AliyAccount", mAliyAccount)
                                    );
                                    // Finishing here means that pressing back on the success
                                    // screen does not return to this form.
                                    ChangeTiXianActivity.this.finish();
                                }
                            });
                        } else if (code.equals("109")) {
                            Utils.getDeviceAuth(ChangeTiXianActivity.this, msg);
                        } else {
                            Toast.makeText(ChangeTiXianActivity.this, msg, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The dialog is closed on the error path as well, so it never
                                // stays open after a failed request.
                                dialog.dismiss();
                                Toast.makeText(ChangeTiXianActivity.this,
                                        getResources().getString(R.string.net_error), Toast
                                                .LENGTH_SHORT)
                                        .show();
                            }
                        });
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1000 with result code 100 carries new account data. Any other result leaves
        // the current account unchanged.
        if (requestCode == 1000 && resultCode == 100) {
            mAliyAccount = data.getStringExtra("aliyAccount");
            mAliUserName = data.getStringExtra("realName");
            Log.i("数据返回", "onCreate: " + mAliyAccount.substring
                    (0, 3) + "," + mAliyAccount.substring(mAliyAccount.length() - 3,
                    mAliyAccount.length()));
            // This path masks the account differently from onCreate: first 3 characters, "******",
            // then last 3. For example, "abcdefghijk" shows as "abc******ijk". The account needs
            // at least 3 characters.
            aliyAccount.setText(mAliyAccount.substring(0, 3) + "******" + mAliyAccount
                    .substring(mAliyAccount.length() - 3, mAliyAccount.length()));
            Log.i("数据返回", "onCreate: " + mAliUserName.substring(0, 1));
            RealName.setText(mAliUserName.substring(0, 1) + "**");


            // The new values are saved so that a later onCreate shows them. commit writes
            // synchronously before the method returns.
            SharedPreferences.Editor editor = getSharedPreferences("aliyUserInfo", MODE_PRIVATE)
                    .edit();
            editor.putString("aliyAccount", mAliyAccount);
            editor.putString("aliyUsername", mAliUserName);
            editor.commit();
        }
    }


}
