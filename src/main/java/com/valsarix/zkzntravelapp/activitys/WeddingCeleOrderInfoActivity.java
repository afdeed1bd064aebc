/*
 * Shows an unpaid order held in a SerializableMap passed under the intent extra "map". onCreate
 * binds the views, reads the map and fills the text views through initView. onViewClicked either
 * closes the screen or passes the same map on to BuyTicketActivity for payment.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.utils.SerializableMap;

import java.util.Map;

public class WeddingCeleOrderInfoActivity extends BaseActivity {

    Map map;

    LinearLayout back;
    TextView titleName;
    TextView tvStartPoint;
    TextView tvEndPoint;
    TextView jineTv;
    TextView jine;
    Button btnToPay;
    TextView tvPayStatus;
    TextView tvContacts;
    TextView tvPhone;
    TextView tvPersonSum;
    TextView tvCreateTime;
    private int clickType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wedding_cele_order_info);
        // Must run before any view field is used; titleName is null until then.
        ButterKnife.bind(this);
        titleName.setText("订单详情");
        // Requires extras holding a SerializableMap under "map"; otherwise onCreate throws.
        SerializableMap serializableMap = (SerializableMap) getIntent().getExtras().get("map");
        map = serializableMap.getMap();
        clickType = getIntent().getIntExtra("clickType",0);
        tvPayStatus.setText("待支付");
        initView();
    }

    private void initView() {
        // Appending "" turns a missing key into the text "null" rather than failing.
        tvStartPoint.setText(map.get("startPoint") + "");
        tvEndPoint.setText(map.get("endPoint") + "");
        jine.setText(map.get("money") + "");
        tvContacts.setText(map.get("userName") + "");
        tvCreateTime.setText(map.get("startTime") + "");
        // passengerNum must be stored as a Double, or the cast and unboxing throw. The int cast
        // truncates, so 3.0 shows as 3.
        double passengerNum = (Double) map.get("passengerNum");
        int passNum = (int) passengerNum;
        tvPersonSum.setText(passNum + "");
        tvPhone.setText(map.get("phone") + "");
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btnToPay:
                Intent intent = new Intent(this, BuyTicketActivity.class);
                // Rewraps the map under the same "map" key this screen reads, so BuyTicketActivity
                // receives the same map.
                SerializableMap serializableMap = new SerializableMap();
                serializableMap.setMap(map);
                Bundle bundle = new Bundle();
                bundle.putSerializable("map", serializableMap);
                Log.i("回调", "onViewClicked: " + map);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }
}
