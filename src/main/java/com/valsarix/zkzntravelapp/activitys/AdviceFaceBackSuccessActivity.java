/*
 * Shows a static screen whose back icon and finish label both close it; it takes no input and
 * loads nothing.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;

public class AdviceFaceBackSuccessActivity extends BaseActivity {

    @BindView(R.id.first)
    LinearLayout first;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tvFinish)
    TextView tvFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice_face_back_success);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.back, R.id.tvFinish})
    public void onViewClicked(View view) {
        // Both branches do the same thing, so either tap just returns to the previous screen.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tvFinish:
                finish();
                break;
        }
    }
}
