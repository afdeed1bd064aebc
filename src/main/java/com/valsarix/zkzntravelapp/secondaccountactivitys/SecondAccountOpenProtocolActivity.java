/*
 * Shows the screen for signing the small-payment protocol. Back closes it, the protocol link opens
 * a web view, and the sign action calls openSmallPayProtocol, which builds a JSON body and starts
 * a POST through OkGo. mhandler holds the reactions to the OpenSuccess and OpenFailed message
 * codes.
 */
package com.valsarix.zkzntravelapp.secondaccountactivitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.activitys.XieYiWebViewActivity;

import java.util.HashMap;
import java.util.Map;

/***
 * 签订二类户小额支付开通协议
 */
public class SecondAccountOpenProtocolActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;  //返回
    @BindView(R.id.checkbox)
    CheckBox checkbox;//选中
    @BindView(R.id.tv_smallprotocol)
    TextView tvSmallprotocol; //小额协议
    @BindView(R.id.tv_open_protocol)
    TextView tvOpenProtocol; //浏览并签约协议

    /**
     * Message codes that mhandler reacts to; it ignores any other value.
     */
    private static final int OpenSuccess = 1420;
    private static final int OpenFailed = 1430;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_account_open_protocol);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.iv_back, R.id.tv_smallprotocol, R.id.tv_open_protocol})
    public void onViewClicked(View view) {
        // The binding class also routes checkbox clicks here, but no case matches its id, so a
        // click on it only toggles the box.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_smallprotocol:
                // Opens the agreement text, passing 8 unchanged in the type extra.
                startActivity(new Intent(SecondAccountOpenProtocolActivity.this, XieYiWebViewActivity.class).putExtra("type", 8));
                break;
            case R.id.tv_open_protocol:
                openSmallPayProtocol();
                break;
        }
    }

    /**
     * Created while the activity is built on the main thread, so messages run on the main looper
     * and may touch views.
     */
    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case OpenSuccess:
                    Toast.makeText(SecondAccountOpenProtocolActivity.this, "签约成功", Toast.LENGTH_SHORT).show();
                    // After a successful signing the screen closes once the toast is shown.
                    finish();
                    break;
                case OpenFailed:
                    break;
            }
        }
    };

    private void openSmallPayProtocol() {
        // The body has the form {"params":{"bind_medium":"","bank_url":""}}.
        Map hashMap = new HashMap();
        hashMap.put("bind_medium", "");
        hashMap.put("bank_url", "");
        Map map = new HashMap();
        map.put("params", hashMap);
        Gson gson = new Gson();
        String str = gson.toJson(map);

        // Tagged with the activity, so OkGo can cancel requests under this tag together.
        PostRequest request = OkGo.<String>post(Urls.BaseUrl).tag(this);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

}
