/*
 * Entry screen of the Class II account. It first asks the server whether the user has an account
 * (secondUserIsOpenSAccount): with one, it keeps the account's details in "userOpenAccountInfo" and
 * goes on to SecondAccountBackCardInfoActivity; without, its button opens
 * SecondAccountTianUserInfoActivity and closes this screen; back only closes it.
 */
package com.valsarix.zkzntravelapp.secondaccountactivitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.utils.Urls;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.util.Map;

/****
 * 二类户开户
 */
public class SecondAccountOpenActivity extends BaseActivity {
    public static final String TAG = "SecondAccountOpen";
    /**
     * Static reference set in onCreate so other screens can reach this instance; cleared in
     * onDestroy.
     */
    public static SecondAccountOpenActivity mInstance;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.includetitle)
    RelativeLayout includetitle;
    @BindView(R.id.btnToWriteOpenUserInfo)
    Button btnToWriteOpenUserInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_second_account);
        ButterKnife.bind(this);
        // Set after the views are bound.
        mInstance=this;
        OkGo.<String>post(Urls.secondUserIsOpenSAccount).tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Map map = new Gson().fromJson(response.body(), Map.class);
                        String code = String.valueOf(map.get("code"));
                        Map result = (Map) map.get("result");
                        if ("000".equals(code) && ((Double) result.get("isOpen")).intValue() == 1) {
                            Map account = (Map) result.get("userAccountOpen");
                            getSharedPreferences("userOpenAccountInfo", MODE_PRIVATE).edit()
                                    .putString("custName", account.get("custName") + "")
                                    .putString("certNo", account.get("certNo") + "")
                                    .putString("bindMedium", account.get("bindMedium") + "")
                                    .putString("bindMediumid", account.get("bindMediumid") + "")
                                    .putString("creatrTime", account.get("createDate") + "").commit();
                            startActivity(new Intent(SecondAccountOpenActivity.this, SecondAccountBackCardInfoActivity.class));
                            finish();
                        } else if ("109".equals(code)) {
                            Utils.getDeviceAuth(SecondAccountOpenActivity.this, String.valueOf(map.get("msg")));
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (mInstance == this) {
            mInstance = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.back, R.id.btnToWriteOpenUserInfo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btnToWriteOpenUserInfo:
                startActivity(new Intent(SecondAccountOpenActivity.this, SecondAccountTianUserInfoActivity.class));
                // Finishing right after starting the next screen takes this one off the back
                // stack, so back from there does not return here.
                finish();
                break;
        }
    }
}
