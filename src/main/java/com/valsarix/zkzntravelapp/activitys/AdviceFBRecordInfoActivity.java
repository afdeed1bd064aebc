/*
 * Shows one feedback record and its reply, taken from a map stored under the 'map' key of the
 * intent's 'bundle' extra. onCreate reads the map once, and initView copies its entries into the
 * text views. onViewClicked only closes the screen.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;

import java.util.Map;

public class AdviceFBRecordInfoActivity extends BaseActivity {

    LinearLayout back;
    TextView titleName;
    TextView tvHint;
    TextView replyContent;
    TextView UserPType;
    LinearLayout llUserProblem;
    TextView UserContent;
    TextView UserTime;
    TextView replyTime;
    private Map map;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice_fbrecord_info);
        ButterKnife.bind(this);
        titleName.setText("回复详情");
        Bundle extras = getIntent().getBundleExtra("bundle");
        // If the 'bundle' extra is missing, extras is null and this line throws.
        map = (Map) extras.getSerializable("map");
        initView();
    }

    private void initView() {
        // Appending "" turns a missing key into the text "null" instead of throwing.
        UserPType.setText(map.get("typeName") + "");
        UserContent.setText(map.get("content") + "");
        UserTime.setText(map.get("createDate") + "");
        // Requires 'status' to be a Double. A value of 0 shows the no-reply hint, 1 shows the
        // reply text, and any other value leaves replyContent as the layout set it.
        Double sataus = (Double) map.get("status");
        int statusValue = sataus.intValue();
        if (statusValue == 0) {
            replyContent.setText(getResources().getString(R.string.advicefbrecord_noreply_hint));
        } else if (statusValue == 1) {
            replyContent.setText(map.get("replyContent") + "");
        }
        replyTime.setText(map.get("updateDate") + "");

    }

    public void onViewClicked() {
        finish();
    }
}
