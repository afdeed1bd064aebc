/*
 * Shows the screen confirming that a second account has been opened, and optionally how many ride
 * tickets came with it. onCreate inflates the layout and lets ButterKnife fill the @BindView
 * fields. It then reads the "ticketNum" intent extra to decide whether the ticket row is shown.
 * onViewClicked is reached through the binding's click listeners. It either closes the screen or
 * moves on to the web view or the bank card info screen, and finishes this activity each time so
 * it does not stay on the back stack.
 */
package com.valsarix.zkzntravelapp.secondaccountactivitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.activitys.WebViewActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the views that SecondAccountOpenSuccessActivity_ViewBinding assigns; that binding's unbind
 * sets every one of these fields back to null.
 */
public class SecondAccountOpenSuccessActivity extends BaseActivity {


    public static final String TAG = "SAccountOpenSuccess";
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.finish)
    TextView finish;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.llOpenAccountSuccess)
    LinearLayout llOpenAccountSuccess;
    @BindView(R.id.tvQuanSum)
    TextView tvQuanSum;
    @BindView(R.id.toSeeQuan)
    TextView toSeeQuan;
    @BindView(R.id.llSongQuan)
    LinearLayout llSongQuan;
    /**
     * Ticket count string taken from the "ticketNum" extra and shown as-is in tvQuanSum.
     */
    private String quanNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_account_open_success);
        // Must come after setContentView so the bound ids exist in the view tree, and before any
        // bound field is used below.
        ButterKnife.bind(this);
        quanNum = getIntent().getStringExtra("ticketNum");
        // Only the exact string "0" keeps the ticket row at the visibility the layout gives it.
        // For example, "3" shows the row with the text 3. A missing extra is null, which is not
        // "0", so the row is shown with that null value.
        if (!"0".equals(quanNum)) {
            llSongQuan.setVisibility(View.VISIBLE);
            tvQuanSum.setText(quanNum);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


    }


    /**
     * The three ids share one handler. The binding forwards each click here with the clicked view,
     * and the switch picks the action by id; any other id does nothing.
     */
    @OnClick({R.id.back, R.id.finish,R.id.toSeeQuan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.toSeeQuan:
                // Passes the label under the "item" extra to WebViewActivity, then finishes so
                // back navigation skips this screen.
                startActivity(new Intent(SecondAccountOpenSuccessActivity.this, WebViewActivity.class).putExtra("item","乘车券"));
                finish();
                break;
            case R.id.finish:
                // The finish button leads on to the bank card info screen instead of just closing
                // this one.
                startActivity(new Intent(this, SecondAccountBackCardInfoActivity.class));
                finish();
                break;
        }
    }

    private void getQuanZengSongShu() {
        Map<String, Object> params = new HashMap<String, Object>();//创建map所用的key为String类型,值为Object类型
        params.put("params", "");
        String json = new Gson().toJson(params);

        OkGo.<String>post(Urls.saccountOpenSuccessSongQuan)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i(TAG, "onSuccess: " + response.body());
                        Gson gson = new Gson();
                        Map map = gson.fromJson(response.body(), Map.class);
                        String code = (String) map.get("code");
                        final String msg = (String) map.get("msg");
                        if ("000".equals(code)) {
                            Map result = (Map) map.get("result");
                            runOnUiThread(new Runnable() {
                                              @Override
                                              public void run() {
                                                  tvQuanSum.setText("4");
                                              }
                                          }
                            );
                        } else {
                            runOnUiThread(new Runnable() {
                                              @Override
                                              public void run() {
                                                  Toast.makeText(SecondAccountOpenSuccessActivity.this, msg, Toast.LENGTH_SHORT).show();
                                              }
                                          }
                            );
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Log.i(TAG, "onError: " + response.message());
                        Toast.makeText(SecondAccountOpenSuccessActivity.this, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
