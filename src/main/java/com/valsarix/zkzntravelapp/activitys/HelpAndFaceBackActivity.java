/*
 * Shows a help menu whose rows each open ProblemListActivity with a string "type" extra from "1"
 * to "6". A separate text entry opens AdviceFaceBackActivity, and the back row closes the screen.
 * Clicks reach onViewClicked through the @OnClick binding, so binding must finish in onCreate
 * before the user can tap anything.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;

public class HelpAndFaceBackActivity extends BaseActivity {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.ll_chongzhi)
    LinearLayout llChongzhi;
    @BindView(R.id.ll_yue)
    LinearLayout llYue;
    @BindView(R.id.ll_tuikuan)
    LinearLayout llTuikuan;
    @BindView(R.id.ll_otherproblem)
    LinearLayout llOtherproblem;
    @BindView(R.id.ll_erweima)
    LinearLayout llErweima;
    @BindView(R.id.ll_voicehint)
    LinearLayout llVoicehint;
    @BindView(R.id.tv_advicefaceback)
    TextView tvAdvicefaceback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind below, because binding looks up each view
        // by id in this layout. titleName stays null until that bind returns.
        setContentView(R.layout.activity_help_and_face_back);
        //黄油刀注册
        ButterKnife.bind(this);
        //标题
        titleName.setText("常见问题");
    }

    @OnClick({R.id.back, R.id.ll_chongzhi, R.id.ll_yue, R.id.ll_tuikuan, R.id.ll_otherproblem, R.id.ll_erweima, R.id.tv_advicefaceback,R.id.ll_voicehint})
    public void onViewClicked(View view) {
        // The intent is built for every click, but only the problem rows add a "type" extra and
        // start it. Back and the advice entry never use it.
        Intent intent = new Intent(this,ProblemListActivity.class);
        switch (view.getId()) {
            // Case order does not matter, since each case ends in break. The voice hint row sends
            // "6" even though it comes first here.
            case R.id.ll_voicehint:
                intent.putExtra("type","6");
                startActivity(intent);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.ll_chongzhi:
                intent.putExtra("type","1");
                startActivity(intent);
                break;
            case R.id.ll_yue:
                intent.putExtra("type","2");
                startActivity(intent);
                break;
            case R.id.ll_tuikuan:
                intent.putExtra("type","3");
                startActivity(intent);
                break;
            case R.id.ll_otherproblem:
                intent.putExtra("type","4");
                startActivity(intent);
                break;
            case R.id.ll_erweima:
                intent.putExtra("type","5");
                startActivity(intent);
                break;
            case R.id.tv_advicefaceback:
                startActivity(new Intent(this,AdviceFaceBackActivity.class));
                break;
        }
    }
}
