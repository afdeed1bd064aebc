/*
 * Shows a success screen in which both the back area and the finish text simply close the
 * activity.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;

public class AliyTiXianSuccessActivity extends BaseActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.finishZhis)
    TextView finishZhis;
    @BindView(R.id.submitTime)
    TextView submitTime;
    @BindView(R.id.tvArriveTime)
    TextView tvArriveTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aliy_ti_xian_success);
        // Binding must follow setContentView because the views are looked up in the inflated
        // content.
        ButterKnife.bind(this);
    }

    /**
     * Both ids share this one handler, and the switch finishes the activity in either case. Any
     * other id falls through and does nothing.
     */
    @OnClick({R.id.ll_back, R.id.finishZhis})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.finishZhis:
                finish();
                break;
        }
    }
}
