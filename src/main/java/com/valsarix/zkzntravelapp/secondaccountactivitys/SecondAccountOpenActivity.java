/*
 * Entry screen of the account-opening flow. Its button opens SecondAccountTianUserInfoActivity and
 * closes this screen; back only closes it.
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

import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;

/****
 * 二类户开户
 */
public class SecondAccountOpenActivity extends BaseActivity {
    public static final String TAG = "SecondAccountOpen";
    /**
     * Static reference set in onCreate so other screens can reach this instance; this class never
     * clears it.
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
