package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads and shows the union card rights text for the city code in the intent. onCreate maps the
 * code to an agreement type, and getRight posts {"params":{"type":...}} as JSON. On code "000" the
 * callback stores result in the resultMap field and signals mHandler, which renders result.content
 * as HTML. Any other city code sends no request, so the text stays as the layout defines it.
 */
public class UnionCardRightActivity extends BaseActivity {
    private TextView tvRightContent;
    /**
     * Shared between the request callback and mHandler; it is written before the message is sent,
     * so the handler reads the current result.
     */
    private Map resultMap;
    /**
     * Message value that makes handleMessage render the rights text.
     */
    public static final int GetRight = 1020;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unioncard_right);

        String cityCode =getIntent().getStringExtra("cityCode");

        TextView title = findViewById(R.id.title_name);
        title.setText("工会卡权益说明");
        findViewById(R.id.back).setOnClickListener(view -> {
            finish();
        });
        tvRightContent = findViewById(R.id.tv_right_content);

        // Only two city codes are mapped: "410800" requests type "15" and "411100" requests type
        // "16".
        if("410800".equals(cityCode)){
            getRight("15");
        } else if("411100".equals(cityCode)){
            getRight("16");
        }
    }

    private void getRight(String type) {
        Map params = new HashMap<>();
        params.put("type", type);
        Map data = new HashMap<>();
        data.put("params", params);
        // For type "15" this gives {"params":{"type":"15"}}.
        String json = new Gson().toJson(data);
        OkGo.<String>post(Urls.GetZkAgreement)
                .tag(this)
                .headers("loginId", "")
                .headers("ticket", "")
                .headers("cityCode", cityCode)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // This local resultMap shadows the field; the qualified this below is what
                        // writes the field.
                        Map<String, Object> resultMap = new HashMap<>();
                        Gson gson = new Gson();
                        resultMap = gson.fromJson(response.body(), Map.class);
                        String code = String.valueOf(resultMap.get("code"));
                        String msg = String.valueOf(resultMap.get("msg"));
                        // code is never null here because String.valueOf turns a missing value
                        // into "null", which leads to the toast branch.
                        if (code.equals("000")) {
                            UnionCardRightActivity.this.resultMap = (Map) resultMap.get("result");
                            mHandler.sendEmptyMessage(GetRight);
                        } else {
                            Toast.makeText(UnionCardRightActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Toast.makeText(UnionCardRightActivity.this, "网络异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 网络请求的异步更新UI操作
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GetRight:
                    // Html.fromHtml renders the markup in content; if content is missing the text
                    // becomes "null".
                    tvRightContent.setText(Html.fromHtml((String.valueOf(resultMap.get("content")))));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending getRight request so its callback no longer runs after the screen is
        // destroyed.
        OkGo.getInstance().cancelTag(this);
    }
}
