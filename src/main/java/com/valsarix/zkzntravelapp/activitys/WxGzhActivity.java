/*
 * Shows a screen titled with the WeChat official-account heading, whose back view closes it.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;

public class WxGzhActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wxgzh);


        TextView tv= findViewById(R.id.title_name);
        tv.setText("微信公众号");
        // The lambda calls finish, so the previous activity in the back stack comes back to the
        // front.
        findViewById(R.id.back).setOnClickListener((v)->finish());

    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
