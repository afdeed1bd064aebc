/*
 * Collects user feedback. It loads feedback types from the server into a single-choice tag layout
 * and tracks the chosen type's id. It also counts typed characters and posts the type id and text
 * when submit is tapped. getFackTypeList stores the response list in result and sends a message,
 * and mHandler builds the tag labels from that same list, so tag positions match result indexes.
 * submitAdvice shows a dialog that both of its callbacks dismiss. Every request is tagged with the
 * activity and cancelled in onDestroy.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.flowlayout.FlowLayout;
import com.valsarix.zkzntravelapp.flowlayout.TagAdapter;
import com.valsarix.zkzntravelapp.flowlayout.TagFlowLayout;
import com.valsarix.zkzntravelapp.utils.MyDialog;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdviceFaceBackActivity extends BaseActivity implements TextWatcher {
    LinearLayout back;
    TextView titleName;
    EditText edit;
    TextView toFaceBackRecord;
    Button submit;
    TextView zishu;
    TagFlowLayout mFlowLayout;
    public static final String TAG = "AdviceFaceBackActivity";
    /**
     * Holds the chosen type id, or null when no tag is selected; submit refuses to send while it
     * is empty.
     */
    private String id;
    /**
     * Holds the raw type entries from the server, each read for 'id' and 'name'. It stays null
     * until the list request succeeds.
     */
    private List<Map> result;
    private MyDialog dialog;
    /**
     * Holds the tag labels built from result, one per entry and in the same order.
     */
    List<String> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice_face_back);
        ButterKnife.bind(this);
        //设置前面选中的个数
        mFlowLayout.setMaxSelectCount(1);
        // result is filled only after the type list loads, so the tags it indexes come from the
        // same list. Clicking the selected tag again clears id.
        mFlowLayout.setOnTagClickListener((view, position,parent) -> {
            Log.i("反馈", "onTagClick: "+result.get(position));
            Map map =result.get(position);
            // The cast requires 'id' to be a JSON string in the parsed map.
            String clickedId = (String) map.get("id");
            // With id "3" selected, tapping the tag whose id is "5" sets "5"; tapping "5" again
            // sets null.
            id = TextUtils.equals(id, clickedId) ? null : clickedId;
            return false;
        });
        edit.addTextChangedListener(this);
        getFackTypeList();
    }

    /**
     * 获取反馈意见类型*/
    public void getFackTypeList() {
        String url=Urls.AdviceFaceList;
        // The headers carry the login id, ticket and city code inherited from BaseActivity, and
        // tag(this) lets onDestroy cancel this call.
        OkGo.<String>post(url)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = response.body();
                        Gson gson = new Gson();
                        // Gson parses the body into an untyped map, so 'code' and 'msg' must be
                        // JSON strings for the casts below.
                        Map map = gson.fromJson(json, Map.class);
                        String code = (String) map.get("code");
                        String msg = (String) map.get("msg");
                        // Code "000" means success, "109" passes msg to Utils.getDeviceAuth, and
                        // any other code shows msg as a toast. A missing code throws on equals.
                        if (code.equals("000")) {
                            result = (List<Map>) map.get("result");
                            // Sends Message_getFackList, so the handler
                            // rebuilds the tags on the main thread.
                            mHandler.sendEmptyMessage(Message_getFackList);
                        } else if (code.equals("109")) {
                            Utils.getDeviceAuth(AdviceFaceBackActivity.this, msg);
                        } else {
                            runOnUiThread(() -> Toast.makeText(AdviceFaceBackActivity.this, msg, Toast.LENGTH_SHORT).show());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        runOnUiThread(() -> Toast.makeText(AdviceFaceBackActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show());
                    }
                });

    }

    public static final int Message_getFackList=0;
    /**
     * It is created without a Looper argument, so it runs on the thread that builds the activity,
     * the main thread, where the tag layout can be changed.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == Message_getFackList) {
                // Clearing first stops a repeated load from appending duplicate labels.
                list.clear();
                for (Map m:result) {
                    list.add(m.get("name")+"");
                }
                //适配器
                mFlowLayout.setAdapter(new TagAdapter<String>(list) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        // Inflating with the flow layout as parent but attachToRoot false applies
                        // its layout params without attaching the view. The root of R.layout.item
                        // must be a TextView for the cast.
                        TextView tv = (TextView) LayoutInflater.from(AdviceFaceBackActivity.this).inflate(R.layout.item, mFlowLayout, false);
                        tv.setText(s);
                        return tv;
                    }
                });
            }
        }
    };

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        String content = charSequence.toString();
        // Above 100 characters, only a toast appears and the counter keeps its last value. For
        // example, typing 42 characters shows "42".
        if (content.length() > 100) {
            Toast.makeText(this, "字数已达上限，不能再进行输入", Toast.LENGTH_SHORT).show();
        } else {
            zishu.setText(content.length() + "");
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.toFaceBackRecord:
                Intent in = new Intent(AdviceFaceBackActivity.this, AdviceFaceBackRecordActivity.class);
                startActivity(in);
                break;
            case R.id.submit:
                // Text is checked before the type, so an empty form reports only the missing text.
                if (TextUtils.isEmpty(edit.getText().toString())) {
                    Toast.makeText(this, "请先输入要反馈的内容", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(id)) {
                    Toast.makeText(this, "请选择你要反馈的意见类型", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Utils.isFastClick gates repeated taps, and when it returns true nothing is shown
                // or sent.
                if (!Utils.isFastClick()) {
                    dialog = MyDialog.getInstance(this);
                    dialog.show();
                    submitAdvice();
                }

                break;

        }
    }

    /**提交意见*/
    private void submitAdvice() {
        // The body nests the fields under "params". For example, type "5" with content "late bus"
        // gives a params object holding type "5" and content "late bus".
        Map<String,Object> params = new HashMap();
        params.put("type", id);
        params.put("content", edit.getText().toString());
        Map<String,Object> uploadMap  = new HashMap<>();
        uploadMap.put("params", params);
        Gson gson = new Gson();
        String json = gson.toJson(uploadMap);
        String url=Urls.AdviceSubmit_problem;
        OkGo.<String>post(url)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The dialog is dismissed before the code is checked, so it closes on
                        // every response code.
                        dialog.dismiss();
                        String json = response.body();
                        Gson gson = new Gson();
                        Map map = gson.fromJson(json, Map.class);
                        String code = (String) map.get("code");
                        String msg = (String) map.get("msg");
                        if (code.equals("000")) {
                            // Opening the success screen and then finishing removes this form from
                            // the back stack.
                            runOnUiThread(() -> {
                                startActivity(new Intent(AdviceFaceBackActivity.this,
                                        AdviceFaceBackSuccessActivity.class));
                                finish();
                            });
                        } else if (code.equals("109")) {
                            Utils.getDeviceAuth(AdviceFaceBackActivity.this, msg);
                        } else {
                            runOnUiThread(() -> Toast.makeText(AdviceFaceBackActivity.this, msg, Toast.LENGTH_SHORT).show());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Failure also dismisses the dialog so the screen does not stay blocked.
                        dialog.dismiss();
                        runOnUiThread(() -> Toast.makeText(AdviceFaceBackActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests still running under this activity's tag, which both requests set.
        OkGo.getInstance().cancelTag(this);
    }
}
