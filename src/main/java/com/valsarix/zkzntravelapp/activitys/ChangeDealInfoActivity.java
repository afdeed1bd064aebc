/*
 * Shows the details of one transaction, read from a map that the launching intent passes under the
 * key "map". onCreate sets the layout, binds the views, sets the title, unwraps the
 * SerializableMap and then calls initView to fill the text fields. A click on the bound back view
 * calls onViewClicked, which closes the screen.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.utils.SerializableMap;

import java.util.Map;

/**
 * 交易详情页面
 */

public class ChangeDealInfoActivity extends BaseActivity {
    LinearLayout back;
    TextView titleName;
    TextView tvRandomNo;
    RelativeLayout rlRandom;
    TextView tvDealType;
    RelativeLayout rlDealType;
    TextView tvDealPrice;
    RelativeLayout rlDealPrice;
    TextView tvPayType;
    RelativeLayout rlPayType;
    TextView tvTime;
    RelativeLayout rlTime;
    Map map;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_deal_info);
        ButterKnife.bind(this);
        titleName.setText("交易详情");
        // Expects intent extras holding a SerializableMap under "map"; if the extras are missing
        // or hold another type, this line throws.
        SerializableMap serializableMap = (SerializableMap) getIntent().getExtras().get("map");
        map = serializableMap.getMap();
        Log.i("交易", "onCreate: "+map);
        initView();
    }

    private void initView() {
        // Appending "" turns any value into text, so a missing key shows as "null" and does not
        // throw.
        tvRandomNo.setText(map.get("orderNo")+"");
        tvDealType.setText(map.get("conreason")+"");
        tvDealPrice.setText(map.get("money")+"");
        // payType must be stored as a Double, for example 2.0, whose intValue 2 selects 微信; a
        // missing key throws at intValue, and values other than 1, 2 or 3 leave the field as the
        // layout set it.
        Double payType = (Double) map.get("payType");
        if (payType.intValue()==1){
            tvPayType.setText("支付宝");
        }else if (payType.intValue()==2){
            tvPayType.setText("微信");
        }else if (payType.intValue()==3){
            tvPayType.setText("钱包");
        }
        tvTime.setText(map.get("createDate")+"");
    }


    public void onViewClicked() {
        finish();
    }
}
