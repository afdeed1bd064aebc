/*
 * Collects a user's identity, card and phone details to open a second account, fetches an SMS
 * code, then submits that code to finish opening. onViewClicked drives the flow. The get-SMS tap
 * copies and checks the form fields, starts the 60-second MyCount lockout and posts them through
 * gettoOpenAccount. The open-account tap checks the code and the agreement box, then calls
 * verifySmsCode, which sends the cert_no captured earlier and, on success, saves account details
 * and opens the success screen. A single date picker fills either validity field, and the job
 * chooser returns the occupation through onActivityResult.
 */
package com.valsarix.zkzntravelapp.secondaccountactivitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.utils.ActivityUtils;
import com.valsarix.zkzntravelapp.utils.MyDialog;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/*
 * 天码个人用户信息页面
 * */
public class SecondAccountTianUserInfoActivity extends BaseActivity {

    /**
     * Log tag used by the success callbacks of gettoOpenAccount and verifySmsCode.
     */
    public final static String TAG = "SecondAccountTian";
    /**
     * Request code for the job chooser. onActivityResult accepts a result only when this code
     * matches and the result code is 500.
     */
    public static int REQUEST_JOBCHOOSE = 1000;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.one_line)
    TextView oneLine;
    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.two_line)
    TextView twoLine;
    @BindView(R.id.iv_sex_nan)
    ImageView ivSexNan;
    @BindView(R.id.three_line)
    TextView threeLine;
    @BindView(R.id.iv_sex_nv)
    ImageView ivSexNv;
    @BindView(R.id.ll_sex)
    LinearLayout llSex;
    @BindView(R.id.ed_idcard)
    EditText edIdcard;
    @BindView(R.id.ll_idcard)
    LinearLayout llIdcard;
    @BindView(R.id.four_line)
    TextView fourLine;
    @BindView(R.id.ed_idcardvalitate_qian)
    TextView edIdcardvalitateQian;
    @BindView(R.id.ed_idcardvalitate_hou)
    TextView edIdcardvalitateHou;
    @BindView(R.id.ll_idcardvalitate)
    LinearLayout llIdcardvalitate;
    @BindView(R.id.five_line)
    TextView fiveLine;
    @BindView(R.id.ed_job)
    TextView edJob;
    @BindView(R.id.ll_job)
    LinearLayout llJob;
    @BindView(R.id.six_line)
    TextView sixLine;
    @BindView(R.id.ed_cardno)
    EditText edCardno;
    @BindView(R.id.ll_cardno)
    LinearLayout llCardno;
    @BindView(R.id.seven_line)
    TextView sevenLine;
    @BindView(R.id.ed_userphone)
    EditText edUserphone;
    @BindView(R.id.ll_userphone)
    LinearLayout llUserphone;
    @BindView(R.id.ed_usersms)
    EditText edUsersms;
    @BindView(R.id.getSms)
    TextView getSms;
    @BindView(R.id.ll_usersms)
    LinearLayout llUsersms;
    @BindView(R.id.btnOpenAccount)
    Button btnOpenAccount;
    @BindView(R.id.tv_code_xieyi)
    TextView tvCodeXieYi;
    @BindView(R.id.checkbox)
    CheckBox checkbox;

    //男性点击标记 默认点击
    boolean isClickNan = true;
    //点击证件有效期起止日期  true 选择起始日期，false  选择有效期截止日期
    boolean isClickCerStartDate = true;
    /**
     * Built once in initTimerPicker during onCreate and shared by both validity-date fields.
     * isClickCerStartDate decides which field a picked date goes to.
     */
    TimePickerView pvTime;
    //保存上传服务器的值
    //姓名
    String cust_name;
    //身份证号
    String cert_no;
    //生日日期
    String birthday;
    //证件有效期起
    String sign_date;
    //证件有效期止
    String validity_period;
    //银行卡号
    String bind_medium;
    //手机号
    String mobile_no;
    //性别
    int gender = 1;
    //职业
    int occupation = 1;

    /**
     * Assigned a new MyDialog on each accepted open-account tap. Both verifySmsCode callbacks
     * dismiss whatever dialog this field holds when the response arrives.
     */
    private MyDialog dialog;
    //开户按钮默认背景
    private Drawable defaultOpenAccountBg;
    //倒数60发送第二次
    MyCount myCount = new MyCount(60000, 1000);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_account_tian_user_info);
        ButterKnife.bind(this);
        // Captured right after binding, before any checkbox tap can change it, so that unchecking
        // the box can restore the button's original look.
        defaultOpenAccountBg = btnOpenAccount.getBackground();
        //日期选择控件
        initTimerPicker();

        // Three calls to ActivityUtils.clickSpanUtils mark adjoining character ranges 7–19, 19–29
        // and 29–37 of the same SpannableString. The offsets are fixed numbers, so they depend on
        // the exact wording of the agreement text in the layout.
        SpannableString ssb = new SpannableString(tvCodeXieYi.getText().toString());
        //关注协议
        ActivityUtils.clickSpanUtils(this, 7, 19, 7, ssb);
        //关注协议
        ActivityUtils.clickSpanUtils(this, 19, 29, 8, ssb);
        //关注协议
        ActivityUtils.clickSpanUtils(this, 29, 37, 9, ssb);
        // The spans only exist on the SpannableString, so it must be set back on the TextView
        // before they take effect.
        tvCodeXieYi.setText(ssb);
        //去除textview点击背景颜色
        tvCodeXieYi.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod is what routes taps to clickable spans. Without it the spans would
        // show but do nothing when tapped.
        tvCodeXieYi.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops further onTick and onFinish calls from updating getSms after the
        // activity is destroyed.
        myCount.cancel();
        super.onDestroy();
    }

    /**
     * A single handler for every tappable view on the form, dispatched by view id.
     */
    @OnClick({R.id.back, R.id.iv_sex_nan, R.id.iv_sex_nv, R.id.ed_idcardvalitate_qian, R.id.ed_idcardvalitate_hou, R.id.ed_job,
            R.id.getSms, R.id.checkbox, R.id.btnOpenAccount})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // The sex icons only flip isClickNan and swap images. The numeric gender sent to the
            // server is worked out later in gettoOpenAccount.
            case R.id.iv_sex_nan:
                isClickNan = true;
                ivSexNan.setBackgroundResource(R.mipmap.sex_checked);
                ivSexNv.setBackgroundResource(R.mipmap.sex_unchecked);
                break;
            case R.id.iv_sex_nv:
                isClickNan = false;
                ivSexNan.setBackgroundResource(R.mipmap.sex_unchecked);
                ivSexNv.setBackgroundResource(R.mipmap.sex_checked);
                break;
            case R.id.ed_idcardvalitate_qian:
                // The flag must be set before show(), because the picker's select callback reads
                // it to decide which validity field receives the date.
                isClickCerStartDate = true;
                //证件有效期起
                pvTime.show();
                break;
            case R.id.ed_idcardvalitate_hou:
                // Same picker as the start date, with the flag flipped so the chosen date lands in
                // the end-date field.
                isClickCerStartDate = false;
                //证件有效期止
                pvTime.show();
                break;
            case R.id.ed_job:
                Log.i("验证", "onViewClicked: " + Utils.isValidIdCard(edIdcard.getText().toString()));
                //跳转职业选择
                String jobName = edJob.getText().toString();
                // The current job text is passed along to the chooser. Its answer comes back in
                // onActivityResult as a job name and a jobIndex.
                Intent intent = new Intent(this, UserJobChooseActivity.class);
                intent.putExtra("jobName", jobName);
                startActivityForResult(intent, REQUEST_JOBCHOOSE);
                break;
            case R.id.getSms:
                //获取短信

                cust_name = edName.getText().toString();
                cert_no = edIdcard.getText().toString();
                sign_date = edIdcardvalitateQian.getText().toString();
                validity_period = edIdcardvalitateHou.getText().toString();
                jobName = edJob.getText().toString();
                bind_medium = edCardno.getText().toString();
                mobile_no = edUserphone.getText().toString();
                if (TextUtils.isEmpty(cust_name)) {
                    Toast.makeText(SecondAccountTianUserInfoActivity.this, "请输入姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(cert_no)) {
                    Toast.makeText(SecondAccountTianUserInfoActivity.this, "请输入身份证号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The emptiness check runs first, so Utils.isValidIdCard only sees non-empty input. The
                // checks stop at the first failure and show one toast.
                if (!Utils.isValidIdCard(edIdcard.getText().toString())) {
                    Toast.makeText(SecondAccountTianUserInfoActivity.this, "身份证号不合法", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both validity dates must be filled. The dates are only ever set through the
                // picker, since these are TextViews.
                if (TextUtils.isEmpty(sign_date) || TextUtils.isEmpty(validity_period)) {
                    Toast.makeText(SecondAccountTianUserInfoActivity.this, "请输入证件有效期", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(jobName)) {
                    Toast.makeText(SecondAccountTianUserInfoActivity.this, "请选择职业", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(bind_medium)) {
                    Toast.makeText(SecondAccountTianUserInfoActivity.this, "请输入卡号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(mobile_no)) {
                    Toast.makeText(SecondAccountTianUserInfoActivity.this, "请输入银行绑定的手机号码", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The number must be exactly 11 characters and then match the pattern. The pattern
                // needs a leading 1, a second character from the listed set 3–9, and nine more
                // digits. So "12345678901" is rejected because its second digit is 2.
                if (mobile_no.length() != 11) {
                    Toast.makeText(SecondAccountTianUserInfoActivity.this, "手机号码输入不正确，请重新输入", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    String reg = "^[1][3,4,5,6,7,8,9][0-9]{9}$";
                    if (!mobile_no.matches(reg)) {
                        Toast.makeText(SecondAccountTianUserInfoActivity.this, "手机号码输入不正确，请重新输入", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                //计时器启动
                myCount.start();
                //请求开户接口拿到验证码
                gettoOpenAccount();
                break;
            case R.id.checkbox:
                // This only changes how the button looks. Agreement is actually enforced in the
                // btnOpenAccount case, which reads checkbox.isChecked() again.
                if (checkbox.isChecked()) {
                    btnOpenAccount.setBackgroundResource(R.mipmap.secondaccount_info_finish);
                } else {
                    btnOpenAccount.setBackground(defaultOpenAccountBg);
                }
                break;
            case R.id.btnOpenAccount:
                //开户
                String smsCodes = edUsersms.getText().toString();

                if (TextUtils.isEmpty(smsCodes)) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();

                    return;
                }
                if (!TextUtils.isEmpty(smsCodes)) {
                    // A non-empty code longer than 6 characters, such as "1234567", is rejected.
                    // Shorter codes pass through and are judged by the server.
                    if (smsCodes.length() > 6) {
                        Toast.makeText(this, "验证码格式不正确", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                //用户协议勾选
                if (!checkbox.isChecked()) {
                    Toast.makeText(this, "请先同意协议内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                //短连续点击
                if (!Utils.isFastClick()) {
                    // The loading dialog is created per tap and dismissed in both callbacks of
                    // verifySmsCode.
                    dialog = MyDialog.getInstance(this);
                    dialog.show();
                    //请求接口
                    verifySmsCode(smsCodes);
                }
                break;
        }
    }

    /*
     * 获取验证码
     * */
    private void gettoOpenAccount() {
        //请求接口的参数
        Map<String, Object> params = new HashMap<>();
        //银行卡号
        params.put("bind_medium", bind_medium.trim());
        //证件号
        params.put("cert_no", cert_no.trim());
        //生日日期，取自身份证号
        String bith = cert_no.substring(6, 14);
        // The birthday is cut from the ID number: characters 6 to 13 hold yyyyMMdd, so
        // "110101199003071234" gives "19900307" and then "1990-03-07". A cert_no shorter than 14
        // characters would throw here. The getSms click path only calls this method after the ID
        // number has passed Utils.isValidIdCard.
        params.put("birthday", bith.substring(0, 4) + "-" + bith.substring(4, 6) + "-" + bith.substring(6, 8));
        //客户姓名
        params.put("cust_name", cust_name);
        // Gender is worked out on every call from the last sex icon tapped: 1 when the male icon
        // is selected, 2 otherwise.
        if (isClickNan) {
            gender = 1;
        } else {
            gender = 2;
        }
        //性别
        params.put("gender", gender);
        //手机号
        params.put("mobile_no", mobile_no);
        //职业
        params.put("occupation", occupation);
        //证件有效期
        params.put("sign_date", sign_date);
        params.put("validity_period", validity_period);
        //银行名
        params.put("bank_name", "123");
        //绑定银行卡界面地址
        params.put("bank_url", "http://www.baidu.com");

        // The body is nested under a single key, so Gson produces
        // {"params":{"bind_medium":...,"cert_no":...}}.
        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("params", params);

        String js = new Gson().toJson(jsonParams);

        // Posts JSON to account/accountOpenCard with the loginId, ticket and cityCode headers
        // taken from mLoginId, mTicket and cityCode inherited from BaseActivity. The request is
        // tagged with this activity.
        PostRequest<String> request = OkGo.<String>post(Urls.BaseUrl + "account/accountOpenCard")
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(js);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.i(TAG, "onSuccess: " + response.body());
                // Gson parses into a raw Map, so JSON numbers arrive as Double. That is why
                // return_code is cast to Double and compared through intValue(); a server value 0
                // arrives as 0.0.
                Map<String, Object> map = new Gson().fromJson(response.body(), Map.class);
                String code = (String) map.get("code");
                String msg = (String) map.get("msg");
                Map<String, Object> result = (Map<String, Object>) map.get("result");
                // Outcomes: code "000" with a result and return_code 0 shows the success toast. A
                // result with any other return_code shows return_msg, and "000" without a result
                // shows msg. Code "109" goes to Utils.getDeviceAuth with msg. Any other code shows
                // return_msg when a result exists, else msg.
                if ("000".equals(code)) {
                    if (result != null) {
                        String returnMsg = (String) result.get("return_msg");
                        Double returnCode = (Double) result.get("return_code");
                        if ("000".equals(code) && returnCode.intValue() == 0) {
                            Toast.makeText(SecondAccountTianUserInfoActivity.this, "验证码获取成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(SecondAccountTianUserInfoActivity.this, returnMsg, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(SecondAccountTianUserInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } else if (code.equals("109")) {
                    // Handling of code 109 is left to Utils.getDeviceAuth, which receives the
                    // server message.
                    Utils.getDeviceAuth(SecondAccountTianUserInfoActivity.this, msg);
                } else {
                    if (result != null) {
                        String returnMsg = (String) result.get("return_msg");
                        Double returnCode = (Double) result.get("return_code");
                        Toast.makeText(SecondAccountTianUserInfoActivity.this, returnMsg, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SecondAccountTianUserInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // Only a generic network-error toast is shown. The countdown started before the
                // request keeps running, so the user waits it out before retrying.
                Toast.makeText(SecondAccountTianUserInfoActivity.this, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    //小额免密
    private void openSmallPayProtocol() {
        //请求接口的参数
        Map<String, Object> params = new HashMap<>();
        //银行卡号
        params.put("bind_medium", bind_medium.trim());
        //绑定银行卡界面地址
        params.put("bank_url", "http://www.baidu.com");

        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("params", params);

        String js = new Gson().toJson(jsonParams);

        PostRequest<String> request = OkGo.<String>post(Urls.BaseUrl)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(js);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.i("小额免密", "onSuccess: " + response.body());
                Map<String, Object> map = new Gson().fromJson(response.body(), Map.class);
                String code = (String) map.get("code");
                String message = (String) map.get("message");
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Toast.makeText(SecondAccountTianUserInfoActivity.this, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /*
     * 开户
     * */
    private void verifySmsCode(String smsCodes) {

        //请求接口的参数
        Map<String, Object> params = new HashMap<>();
        //身份证号
        params.put("cert_no", cert_no);
        //验证码
        params.put("sms_scode", smsCodes);

        Map<String, Object> jsonParams = new HashMap<>();
        jsonParams.put("params", params);

        String js = new Gson().toJson(jsonParams);

        PostRequest<String> request = OkGo.<String>post(Urls.BaseUrl + "account/CodeVerify")
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(js);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Log.i(TAG, "onSuccess: " + response.body());
                // Dismissed before parsing, so the loading dialog closes on every branch of a
                // successful response.
                dialog.dismiss();

                Map<String, Object> map = new Gson().fromJson(response.body(), Map.class);
                String code = (String) map.get("code");
                String msg = (String) map.get("msg");
                // Only code "000" with a non-null result, and then a return_code of 0, counts as a
                // completed opening. Every other branch just shows a toast or hands code 109 to
                // Utils.getDeviceAuth.
                if ("000".equals(code)) {
                    Map<String, Object> result = (Map<String, Object>) map.get("result");
                    if (result == null) {
                        Toast.makeText(SecondAccountTianUserInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Double returnCode = (Double) result.get("return_code");
                    String return_msg = (String) result.get("return_msg");
                    //开户成功 ticketNum 开卡--给第三方调用参数
                    String ticketNum = (String) result.get("ticketNum");

                    //userAccountOpen 存userAccountOpen 对象里 一些信息
                    Map<String, Object> userAccountOpen = (Map<String, Object>) result.get("userAccountOpen");

                    // On return_code 0, five values from userAccountOpen are stored as strings in
                    // the "userOpenAccountInfo" preferences. Concatenating with "" turns an absent
                    // value into the text "null" rather than failing.
                    if (returnCode.intValue() == 0) {
                        SharedPreferences sp = getSharedPreferences("userOpenAccountInfo", MODE_PRIVATE);
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("custName", userAccountOpen.get("custName") + "");
                        edit.putString("certNo", userAccountOpen.get("certNo") + "");
                        edit.putString("bindMedium", userAccountOpen.get("bindMedium") + "");
                        edit.putString("bindMediumid", userAccountOpen.get("bindMediumid") + "");
                        // The server's createDate is stored under the key "creatrTime", so any
                        // reader must use that exact key.
                        edit.putString("creatrTime", userAccountOpen.get("createDate") + "");
                        // commit() writes synchronously, so the values are saved before the
                        // success activity is started.
                        edit.commit();
                        Toast.makeText(SecondAccountTianUserInfoActivity.this, "开户成功", Toast.LENGTH_SHORT).show();
                        //跳转开户成功界面
                        Intent intent = new Intent(SecondAccountTianUserInfoActivity.this, SecondAccountOpenSuccessActivity.class);
                        intent.putExtra("ticketNum", ticketNum);
                        startActivity(intent);
                        // Finishing removes this form from the back stack once the account is
                        // open.
                        finish();
                    } else {
                        Toast.makeText(SecondAccountTianUserInfoActivity.this, return_msg, Toast.LENGTH_SHORT).show();
                    }
                } else if (code.equals("109")) {
                    Utils.getDeviceAuth(SecondAccountTianUserInfoActivity.this, msg);
                } else {
                    Toast.makeText(SecondAccountTianUserInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // The error path also dismisses the loading dialog, so it never stays on screen
                // after a failed request.
                dialog.dismiss();
                Toast.makeText(SecondAccountTianUserInfoActivity.this, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with another result code, such as a cancelled chooser, leave edJob and
        // occupation unchanged. With result code 500, data is read without a null check.
        if (requestCode == REQUEST_JOBCHOOSE && resultCode == 500) {
            //获取 返回的职位名
            String userJob = data.getStringExtra("jobName");
            // Falls back to 1, the same as the field's initial value, when the chooser sends no
            // jobIndex.
            occupation = data.getIntExtra("jobIndex", 1);
            edJob.setText(userJob);
            Log.i("返回数据--职业", "onActivityResult: " + userJob + ",occupation=" + occupation);
        }
    }

    private void initTimerPicker() {
        // The picker opens on the current date.
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // The lower bound is 1 January 1900. Calendar months are zero-based, so 0 means January.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // 时间当前时间
        long timeLong = System.currentTimeMillis();
        // 时间格式化格式
        SimpleDateFormat simpDate = new SimpleDateFormat("yyyy-MM-dd");
        // Today's date is formatted and split into year, month and day. The end bound adds 20 to
        // the year and subtracts 1 from the month to fit Calendar's zero-based months, so "05"
        // becomes month index 4.
        String date = simpDate.format(new Date(timeLong));
        String[] split = date.split("-");
        // 截止日期为当前日期往后20年
        endDate.set(Integer.parseInt(split[0]) + 20, Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));
        //时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The text from Utils.getTime is shown as a toast and written into the validity
                // field chosen by isClickCerStartDate. That text is what the get-SMS tap later
                // reads as sign_date or validity_period.
                Toast.makeText(SecondAccountTianUserInfoActivity.this, Utils.getTime(date), Toast.LENGTH_SHORT).show();
                Log.i("pvTime", "onTimeSelect: ");
                if (isClickCerStartDate) {
                    //证件有效期起
                    edIdcardvalitateQian.setText(Utils.getTime(date));
                } else {
                    //证件有效期止
                    edIdcardvalitateHou.setText(Utils.getTime(date));
                }
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                /*年月日时分秒 的显示与否*/
                .setType(new boolean[]{true, true, true, false, false, false})
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)
                .isCyclic(true)
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("pvTime", "onCancelClickListener");
                    }
                })
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build();

        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            // The picker content is laid out full width and wrap-content high, pinned to the
            // bottom with no side margins.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                // The dialog window slides in using picker_view_slide_anim, sits at the bottom,
                // and dims what is behind it to 0.3.
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(0.3f);
            }
        }

    }

    //内部类，倒计时
    class MyCount extends CountDownTimer {

        /**
         * Total time and tick interval go straight to CountDownTimer. The field passes 60000 and
         * 1000, giving a tick about every second for a minute.
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick keeps getSms unclickable and shows whole seconds left by integer division,
            // so 45500 ms shows "45s后重新获取".
            getSms.setClickable(false);
            getSms.setText(millisUntilFinished / 1000 + "s后重新获取");
        }

        @Override
        public void onFinish() {
            // Re-enables getSms with a retry label. A new tap runs all the form checks again
            // before another code is requested.
            getSms.setClickable(true);
            getSms.setText("重新获取");
        }
    }
}
