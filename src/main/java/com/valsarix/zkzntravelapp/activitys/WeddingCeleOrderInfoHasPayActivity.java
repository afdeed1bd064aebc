/*
 * Shows a paid order. onCreate binds the views, reads the order map from the "map" extra and the
 * order time from the "createTime" extra, and initView writes them into the text views.
 * onViewClicked just closes the screen.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.utils.SerializableMap;

import java.util.Map;

public class WeddingCeleOrderInfoHasPayActivity extends BaseActivity {

    Map map;
    private String createTime;

    LinearLayout back;
    TextView titleName;
    TextView tvPayStatus;
    TextView tvStartPoint;
    TextView tvEndPoint;
    TextView tvTicketSum;
    TextView tvCreateTimeTwo;
    TextView tvJineTwo;
    TextView jineTwo;
    TextView tvOrderTime;
    TextView tvDeadTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wedding_cele_order_info_has_pay);
        ButterKnife.bind(this);
        titleName.setText("订单详情");
        SerializableMap serializableMap = (SerializableMap) getIntent().getExtras().get("map");
        map = serializableMap.getMap();
        //拿到时间
        createTime = getIntent().getStringExtra("createTime");
        initView();

    }

    private void initView() {
        tvPayStatus.setText("预定成功");
        tvStartPoint.setText(map.get("startPoint") + "");
        tvEndPoint.setText(map.get("endPoint") + "");
        // passengerNum must be a Double here, as in the unpaid screen. The int cast drops
        // fractions, so 2.0 shows as 2.
        double passengerNum = (Double) map.get("passengerNum");
        int passNum = (int) passengerNum;
        tvTicketSum.setText(passNum + "");
        tvCreateTimeTwo.setText(map.get("startTime") + "");
        tvOrderTime.setText(createTime);
        // The deadline shows the same startTime value as tvCreateTimeTwo.
        tvDeadTime.setText(map.get("startTime") + "");
        // Unlike the other fields, money is cast to String, so it must be stored as a String or
        // this line throws.
        jineTwo.setText(" " + (String) map.get("money"));
    }

    public void onViewClicked() {
        finish();
    }
}
