/*
 * Shows the details of one transaction from the Map stored under "map" in the "bundle" extra, and
 * masks the card number read from the "userOpenAccountInfo" preferences. onCreate loads both, and
 * initView formats the amount from cents, joins date and time, picks the type label from the
 * debit/credit flag and masks the card.
 */
package com.valsarix.zkzntravelapp.secondaccountactivitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;

import java.text.DecimalFormat;
import java.util.Map;

public class SecondAccountDealInfoActivity extends BaseActivity {

    LinearLayout back;
    TextView titleName;
    TextView tvDealType;
    TextView tvDealCardNo;
    TextView tvDealMoney;
    TextView tvShopName;
    TextView tvDealTime;
    TextView tvDealNo;
    String bindMedium;
    private Map map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_account_deal_info);
        ButterKnife.bind(this);
        titleName.setText("交易详情");
        SharedPreferences sp = getSharedPreferences("userOpenAccountInfo", Context.MODE_PRIVATE);
        bindMedium = sp.getString("bindMedium", "");
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        // The map is read before initView, which depends on it for every field.
        map = (Map) bundle.getSerializable("map");
        initView();
    }

    private void initView() {
        //tvDealType：交易类型，tvDealCardNo：交易的卡号，tvDealMoney：交易金额，tvShopName：交易商家
        // tvDealTime ：交易时间，tvDealNo：交易流水号
        String remarks = (String) map.get("remarks");
        tvShopName.setText(remarks);
        DecimalFormat df = new DecimalFormat("0.00");
        // Concatenating with "" turns a number or a string value into text, so either form parses;
        // the value is in cents.
        Double amountInCents = Double.parseDouble("" + map.get("amount"));
        // Dividing by 100 and formatting with "0.00" turns 1234 into "12.34 元" and 5 into "0.05
        // 元".
        tvDealMoney.setText(df.format(amountInCents / 100) + " 元");
        // Date and time are joined with one space, in the form the map provides them.
        tvDealTime.setText(map.get("busidate") + " " + map.get("busitime"));

        String drcrf = (String) map.get("drcrf");
        // "1" is labelled as outgoing; "2" is incoming, except that an account-opening entry shows
        // its remarks; any other value keeps the layout's text.
        if ("1".equals(drcrf)) {
            tvDealType.setText("转出");
        } else if ("2".equals(drcrf)) {
            if ("开户".equals(remarks)) {
                tvDealType.setText(remarks);
            } else {
                tvDealType.setText("转入");
            }
        }

        // The card is masked as its first four and last four characters with six stars between.
        // A stored value shorter than four characters leaves the card number text unset.
        if (bindMedium.length() >= 4) {
            // For example, "1234567890123456" becomes "1234******3456"; a value of exactly four
            // characters shows those four characters twice.
            String str1 = bindMedium.substring(0, 4);
            String str2 = bindMedium.substring(bindMedium.length() - 4, bindMedium.length());
            Log.i("str1", "initView: "+str1);
            Log.i("str2", "initView: "+str2);
            Log.i("str3", "initView: "+str1 + "******" + str2);
            tvDealCardNo.setText(str1 + "******" + str2);
        }
        // Appending "" turns the serial number, of any value type, into text.
        tvDealNo.setText( map.get("serialno") + "");
    }

    /**
     * Bound to the back view with no arguments, so it always finishes this screen.
     */
    public void onViewClicked() {
        finish();
    }
}
