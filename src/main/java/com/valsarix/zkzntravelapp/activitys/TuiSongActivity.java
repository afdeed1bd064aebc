/*
 * Screen with a single switch that toggles JPush smart push for the application, plus a back
 * button. Views are injected by ButterKnife after setContentView. The listener maps a checked
 * switch to setSmartPushEnable(true) and an unchecked one to false, and logs each change.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;

public class TuiSongActivity extends BaseActivity {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.isswitch)
    Switch isswitch;

    boolean pushStopped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuisonglayout);
        // bind must follow setContentView so the annotated ids exist in the inflated layout; the
        // annotated fields are usable only after it.
        ButterKnife.bind(this);
        titleName.setText("智能推送开关");

        isswitch.setChecked(isswitch.isChecked());
        // Only changes after this point are handled; the state at open isn't sent to JPush.
        isswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checked passes true and unchecked passes false to setSmartPushEnable.
                if (isChecked) {
                    JPushInterface.setSmartPushEnable(getApplication(), true);
                    Log.e("TuiSongActivity", "onViewClickedtrue: " + isChecked);
                } else {
                    JPushInterface.setSmartPushEnable(getApplication(), false);
                    Log.e("TuiSongActivity", "onViewClickedfa: " + isChecked);
                }

            }
        });
    }

    /**
     * Reached through the binding's debounced listener; only the back id is handled.
     */
    @OnClick({R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back://返回
                finish();
                break;
        }
    }

}
