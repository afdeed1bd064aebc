/*
 * First screen of adding a bank card. It binds its views with ButterKnife and sets the title. Back
 * closes the screen, and the next button opens AddBankUserInfoActivity.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;

public class AddBankCardActivity extends BaseActivity {

    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.editCardUserName)
    EditText editCardUserName;
    @BindView(R.id.editBankCardNo)
    EditText editBankCardNo;
    @BindView(R.id.ivshowBankCard)
    ImageView ivshowBankCard;
    @BindView(R.id.btnToNext)
    Button btnToNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card);
        // Must follow setContentView, because the bound fields are looked up in the layout set on
        // the line above.
        ButterKnife.bind(this);
        titleName.setText("添加银行卡");
    }

    @OnClick({R.id.back, R.id.btnToNext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // Opens the next step without reading or checking the entered holder name or card
            // number, and passes no extras.
            case R.id.btnToNext:
                startActivity(new Intent(AddBankCardActivity.this, AddBankUserInfoActivity.class));
                break;
        }
    }
}
