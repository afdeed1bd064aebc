/*
 * Shows whether the user's face has been enrolled and lets them start enrollment. On every resume
 * it posts the stored phone number to a server endpoint and maps most returned codes to one of
 * four handler messages. The handler then enables the switch, sets its checked state and shows or
 * hides the success panel. Turning the switch on while hasFace is false opens
 * FaceIdentificatCameraActivity and passes it isNeedModify, which becomes true only after a
 * rejected review. Camera permission is requested in onCreate, and a denial only produces a toast.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.suke.widget.SwitchButton;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.utils.Urls;

import java.util.Map;

/*
 * 人脸识别 引导页面
 * */
public class FaceGuideIdentificatActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_faceprotcol;
    private SwitchButton switchButton;
    private LinearLayout faceindefiticat_success;
    private boolean hasOpenFaceIdentifict = false;
    /**
     * Message ids for mHandler; only their distinctness matters.
     */
    private static final int HaveFace = 1111;
    private static final int NoFace = 1112;
    private static final int NotPass = 1113;
    private static final int ResException = 1114;
    /**
     * Set only by the handler. When it is true, checking the switch does not open the camera
     * screen.
     */
    private boolean hasFace = false;
    public static final int REQUEST_PERMISSION_CAMERA = 14501;
    /**
     * Login preferences. The phone read from them is the only parameter of the enrollment query,
     * and an empty string is sent when none is stored.
     */
    private SharedPreferences user_data;
    private String phone;
    /**
     * Set only on a rejected review and never reset in this class, so it stays true for the rest
     * of this activity instance.
     */
    private boolean isNeedModify = false;//是否需要重新审核
    static FaceGuideIdentificatActivity faceGuideIdentificatActivity;


    /**
     * Created on the main thread as an activity field, so this handler runs its messages on the
     * main looper. That lets the network callback update the switch and panel through
     * sendEmptyMessage.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ResException://发生异常
                    faceindefiticat_success.setVisibility(View.GONE);
                    showAlertDialog("服务器异常，请稍后再试", true);

                    break;
                // hasFace is set before setChecked(true), so the checked-change listener that
                // setChecked fires sees true and does not open the camera screen.
                case HaveFace://已录入人脸
                    switchButton.setEnabled(true);
                    hasFace = true;
                    switchButton.setChecked(true);
                    Log.i("camera", "handleMessage: 已录入人脸");
                    faceindefiticat_success.setVisibility(View.VISIBLE);
                    break;
                case NoFace://未录入人脸
                    faceindefiticat_success.setVisibility(View.GONE);
                    switchButton.setEnabled(true);
                    hasFace = false;
                    switchButton.setChecked(false);
                    Log.i("camera", "handleMessage: 未录入人脸");
                    break;
                // Gives the same view state as NoFace, and also sets isNeedModify so the next
                // switch-on passes true to the camera screen.
                case NotPass://审核不通过
                    faceindefiticat_success.setVisibility(View.GONE);
                    switchButton.setEnabled(true);
                    hasFace = false;
                    isNeedModify = true;
                    switchButton.setChecked(false);
                    Log.i("camera", "handleMessage: 未录入人脸");
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faceguideindefiticat);
        // Holds the current instance in a static field, so it is readable from other classes; the
        // field is cleared in onDestroy.
        faceGuideIdentificatActivity = this;
        user_data = getApplicationContext().getSharedPreferences("logininfo", MODE_PRIVATE);
        phone = user_data.getString("phone", "");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_faceprotcol = (TextView) findViewById(R.id.tv_faceprotcol);
        switchButton = (SwitchButton) findViewById(R.id.switch_button);
        faceindefiticat_success = (LinearLayout) findViewById(R.id.ll_faceindefiticat_success);

        iv_back.setOnClickListener(this);
        tv_faceprotcol.setOnClickListener(this);


        // These calls run before the listener is registered, so they change the switch without
        // firing it. The switch stays disabled until the first server answer enables it.
        switchButton.toggle();     //switch state
        switchButton.setChecked(false);//start unchecked
        switchButton.setShadowEffect(true);//enable shadow effect
        switchButton.setEnabled(false);
        switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {

                if (isChecked) {
                    Log.i("camera", "onCheckedChanged: " + isChecked);
                    // With a face already enrolled, turning the switch on does nothing. Turning it
                    // off only logs, so no request is made from here.
                    if (!hasFace) {

                        Intent intent = new Intent(FaceGuideIdentificatActivity.this, FaceIdentificatCameraActivity.class);
                        Log.i("face", "onCheckedChanged: isNeedModify"+isNeedModify);
                        intent.putExtra("isNeedModify", isNeedModify);
                        startActivity(intent);
                    }

                } else if (!isChecked) {
                    Log.i("camera", "onCheckedChanged: " + isChecked);
                }


            }
        });

        // Only the camera permission is requested, and the result arrives in
        // onRequestPermissionsResult with this request code.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                REQUEST_PERMISSION_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION_CAMERA:
                // If grantResults is empty, as when the request is interrupted, the loop does not
                // run and isAllGranted stays true, so no toast is shown.
                boolean isAllGranted = true;

                // 判断是否所有的权限都已经授予了
                for (int grant : grantResults) {
                    if (grant != PackageManager.PERMISSION_GRANTED) {
                        isAllGranted = false;
                        break;
                    }
                }

                if (!isAllGranted) {
                    // 提示用户相机权限被拒绝
                    Toast.makeText(this, "权限被禁止，无法打开相机", Toast.LENGTH_SHORT).show();

                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Querying on each resume refreshes the switch after returning from the camera screen,
        // where enrollment may have been submitted.
        checkhasFaceIdentifict();

    }

    @Override
    protected void onDestroy() {
        // Clears the static only if it still refers to this instance, so destroying an older
        // instance after a newer one was created does not wipe the newer reference.
        if (faceGuideIdentificatActivity == this) {
            faceGuideIdentificatActivity = null;
        }
        super.onDestroy();
    }

    //发送请求判断用户是否已录入人脸信息
    private void checkhasFaceIdentifict() {

        // Tagged with the activity so OkGo can identify or cancel this request by that tag.
        OkGo.<String>post(Urls.Face_HasBandFace)
                .tag(this)
                .params("phone", phone)

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Map map = new Gson().fromJson(response.body(), Map.class);
                        // String.valueOf turns a missing key into the text null. That matches no
                        // code below and takes the final else branch; a missing msg likewise
                        // becomes the text null in the toast.
                        final String code = String.valueOf(map.get("code"));
                        final String message = String.valueOf(map.get("msg"));
                        Log.i("camera", "onSuccess: " + code + "<---->" + message);
                        // Codes 0 and 2 both lead to HaveFace. Codes 1 and 4 both lead to NoFace,
                        // and 1 also toasts the server message.
                        if ("0".equals(code)) {//已录入人脸
                            mHandler.sendEmptyMessage(HaveFace);
                        } else if (TextUtils.equals("1", code)) {//未录入人脸
                            mHandler.sendEmptyMessage(NoFace);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(FaceGuideIdentificatActivity.this, message, Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else if (TextUtils.equals("2", code)) {//已录入人脸
                            mHandler.sendEmptyMessage(HaveFace);
                        } else if (TextUtils.equals("3", code)) {//审核结果，msg 为 -99 时表示审核中
                            // For code 3 the msg field is parsed as a number. The value -99 means
                            // the review is pending, and no handler message is sent, so the switch
                            // stays disabled if this is the first answer. Any other value counts
                            // as a rejection.
                            if (-99 == Double.parseDouble(message)) {//审核中
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(FaceGuideIdentificatActivity.this, "审核中", Toast.LENGTH_SHORT).show();
                                        showAlertDialog("审核中，请稍后再次查询", true);
                                    }
                                });
                            } else {//审核未通过,需要重新提交审核
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(FaceGuideIdentificatActivity.this, "审核未通过，请重新提交", Toast.LENGTH_SHORT).show();
                                        showAlertDialog("审核未通过，请重新提交");
                                    }
                                });
                                // Sent after the toast and dialog are queued. The handler then
                                // re-enables and unchecks the switch and sets isNeedModify for the
                                // next attempt.
                                mHandler.sendEmptyMessage(NotPass);
                            }

                        } else if (TextUtils.equals("4", code)) {//用户未录入人脸信息
                            mHandler.sendEmptyMessage(NoFace);
                        } else if(TextUtils.equals("5", code)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(FaceGuideIdentificatActivity.this, message, Toast.LENGTH_SHORT).show();
                                    showAlertDialog(message, true);
                                }
                            });
                        }else {//服务器异常
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(FaceGuideIdentificatActivity.this, message, Toast.LENGTH_SHORT).show();
                                    showAlertDialog(message, true);
                                }
                            });

                            // Any other code also sends ResException, which hides the success
                            // panel and shows its own dialog, so this branch opens two dialogs.
                            // The switch state is left unchanged.
                            mHandler.sendEmptyMessage(ResException);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Network failures only toast and send no handler message, so the switch
                        // stays disabled if no earlier query has succeeded.
                        super.onError(response);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(FaceGuideIdentificatActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_faceprotcol:
                // Passes a type extra of 5 to XieYiWebViewActivity, which reads it from the
                // intent.
                startActivity(new Intent(FaceGuideIdentificatActivity.this, XieYiWebViewActivity.class).putExtra("type", 5));
                break;
            default:
                break;
        }
    }


}
