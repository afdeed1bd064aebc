/*
 * Shows the result of an elder M1 card check: the holder's name, ID card number, card number and
 * check time, all taken as strings from the starting Intent. ButterKnife.bind must run before
 * initData so the view fields are filled. Leaving by the Back key or the back icon opens
 * MainActivity and finishes this screen.
 */
package com.valsarix.zkzntravelapp.bluetooth;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.MainActivity;
import com.valsarix.zkzntravelapp.R;

/**
 * 显示老人卡M1圈的结果
 */
public class JzOldManM1DeviceRechargeSuccActivity extends BaseActivity {
    private String name;
    private String idCard;
    private String cardNo;
    private String checkTime;
    ImageView back;
    TextView tvName;
    TextView tvIDCard;
    TextView tvOldCardNo;
    TextView tvCheckTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oldman_rechargesuccess);
        ButterKnife.bind(this);
        initData();

    }


    protected void initData() {

        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        idCard = intent.getStringExtra("idCard");
        cardNo = intent.getStringExtra("cardNo");
        // Missing extras come back null, and TextView shows a null text as empty.
        checkTime = intent.getStringExtra("checkTime");

        Log.i("ApduExecutor", "initData: name:" + name);
        Log.i("ApduExecutor", "initData: idCard:" + idCard);
        tvName.setText(name);
        tvIDCard.setText(idCard);
        tvOldCardNo.setText(cardNo);
        tvCheckTime.setText(checkTime);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the Back key redirects to MainActivity; other keys fall through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(JzOldManM1DeviceRechargeSuccActivity.this, MainActivity.class));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                startActivity(new Intent(JzOldManM1DeviceRechargeSuccActivity.this, MainActivity.class));
                finish();
                break;
        }
    }
}
