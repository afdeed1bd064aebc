/*
 * Submits a user's report text about a reply whose id arrives in the id extra. Submit requires
 * non-empty text and a click not counted as fast, then shows a MyDialog. It posts JSON shaped as
 * params holding reportContent and replyId, with inherited loginId, ticket and cityCode headers.
 * The response code decides the outcome: 000 toasts and finishes, 109 hands msg to
 * Utils.getDeviceAuth, and any other code toasts msg. A network error toasts net_error, and both
 * callbacks dismiss the dialog.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.valsarix.zkzntravelapp.utils.MyDialog;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class CommentReportActivity extends BaseActivity {
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.editReport)
    EditText editReport;
    private String mId;
    LinearLayout back;
    TextView titleName;
    /**
     * Created on each accepted submit and dismissed by whichever OkGo callback runs.
     */
    private MyDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_report);
        ButterKnife.bind(this);
        // Sent unchanged as replyId in the report body.
        mId = getIntent().getStringExtra("id");

    }


    @OnClick({R.id.back, R.id.btnSubmit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btnSubmit:
                // Empty text stops here with a toast, before the fast-click check, so no dialog or
                // request follows.
                if(TextUtils.isEmpty(editReport.getText().toString())){
                    Toast.makeText(CommentReportActivity.this,"请输入举报内容",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Continues only when Utils.isFastClick returns false, so a click it counts as
                // fast sends nothing.
                if (!Utils.isFastClick()) {
                    dialog = MyDialog.getInstance(CommentReportActivity.this);
                    dialog.show();
                    getCommentReport();
                }
                break;
        }
    }
    /**
     * Wraps the fields in a map under the key params before Gson turns it into the JSON body.
     */
    private void getCommentReport() {
        Map<String, Object> params = new HashMap<>();
        params.put("reportContent", editReport.getText().toString());
        params.put("replyId", mId);
        Map<String, Object> map = new HashMap<>();
        map.put("params", params);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        // tag(this) links the request to this activity in OkGo.
        OkGo.<String>post(Urls.GetCommentReport)//
                .tag(this)//
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dialog.dismiss();
                        // Parses the body into a plain Map, and code and msg are cast to String.
                        // They must therefore be JSON strings, such as "000" rather than 0.
                        Map map = new Gson().fromJson(response.body(), Map.class);
                        final String code = (String) map.get("code");
                        final String msg = (String) map.get("msg");
                        if (code.equals("000")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(CommentReportActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            });
                        } else if (code.equals("109")) {
                            // Code 109 goes only to Utils.getDeviceAuth; no toast is shown here
                            // and the activity stays open.
                            Utils.getDeviceAuth(CommentReportActivity.this, msg);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(CommentReportActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Runs super.onError first, then closes the dialog and shows a generic
                        // message without reading the response body.
                        super.onError(response);
                        dialog.dismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(CommentReportActivity.this, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }
}
