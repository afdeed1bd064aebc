/*
 * Shows a boarding QR code for a custom-bus ticket, fetched in two chained network steps. onCreate
 * reads the city from shared preferences and the ticketId from the intent, then calls
 * getDingZhiTransitBase. That method asks whether the city supports the service and, when it does,
 * stores the service's base address in BaseUrl_DZGJ and calls getDingZhiCode. getDingZhiCode posts
 * to that address and stores the reply in result. Both steps report through mHandler, whose
 * what-codes pick which panels are visible. Picking another ticket in TicketListActivity restarts
 * the whole chain, and onPause cancels every request tagged with this activity.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.model.PayMethodBean;
import com.valsarix.zkzntravelapp.utils.MyDialog;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DingZhiCodeActivity extends BaseActivity {

    public static final String TAG = "DingZhiCodeActivity";

    LinearLayout back;

    RelativeLayout rlCitychange;
    ImageView ivGetQRCodeErr;
    TextView tvGetQRCodeErr;
    LinearLayout llGetQRCodeErr;
    ImageView qrCode;
    LinearLayout llQRCode;
    TextView tvType;
    TextView tvLine;
    TextView tvPrice;
    TextView startPoint;
    TextView endPoint;
    TextView tvTime;
    LinearLayout llLineinfo;
    LinearLayout llAllView;
    LinearLayout llShuamaChengche;
    LinearLayout llCityNotOpen;
    TextView tvTransitCode;
    TextView tvDingZhi;
    TextView tvCitychange;

    private MyDialog dialog;
    /**
     * What-codes for mHandler: 10 renders the QR code; 11 and 14 show the error panel with msg.obj
     * as text; 1000 shows the city-not-open panel.
     */
    public static final int Message_Success_GetDingZhiCode = 10;
    public static final int Message_Failure_GetDingZhiCode = 11;
    // 定制公交去查询
    public static final int Message_Failure_GetDZGJQianZhi = 1000;
    public static final int Message_Failure_GetDingZhiNoTicket = 14;

    /**
     * Comes from the launching intent's "ticketId" extra or from TicketListActivity's "id" result;
     * it is sent as a request parameter and stays null if neither supplies it.
     */
    private String ticketId;
    String cityCode;
    String cityName;
    String dsPayName;

    /**
     * Raw map from the last successful QR-code reply; it is set before the success message is
     * sent, and the handler reads it.
     */
    Map result;

    private String BaseUrl_DZGJ;

    private static List<PayMethodBean.ResultBean.PayWayBean> payWayList;

    /**
     * Request code for opening TicketListActivity; onActivityResult matches on it.
     */
    int RequestDingZhiCode = 103;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window's content out of screenshots and off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_dingzhi_code);
        ButterKnife.bind(this);

        // Sets the window brightness to full (1.0) while this screen is shown.
        setLight(this, 255);
        initImmersionBar();

        // Missing keys give empty strings, and the empty cityCode is still sent as a header.
        SharedPreferences sp = getSharedPreferences("locaiton", Context.MODE_PRIVATE);
        cityCode = sp.getString("cityCode", "");
        cityName = sp.getString("city", "");
        Log.i(TAG, "onCreate: " + cityCode);

        back.setVisibility(View.VISIBLE);
        Log.i("----11", "onResume: ");

        Intent intent = getIntent();
        if (intent != null) {
            ticketId = intent.getStringExtra("ticketId");
        }

        // The dialog stays up until a network callback dismisses it.
        dialog = MyDialog.getInstance(this);
        dialog.show();
        getDingZhiTransitBase();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 保持屏幕亮度
     *
     * @param activity
     * @param brightness
     */
    private void setLight(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Maps a 0 to 255 level onto the window's 0 to 1 range: 255 times 1/255 gives 1.0, and 128
        // gives about 0.502.
        lp.screenBrightness = Float.valueOf(brightness) * (1f / 255f);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Created with the no-argument constructor while the activity is being built, so messages are
     * handled on the main thread, where the view updates below belong.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Shows the error panel and hides the QR code and line details; msg.obj must be a
                // String, and it is used as both the panel text and a toast.
                case Message_Failure_GetDingZhiCode:
                    tvCitychange.setText("线路");
                    rlCitychange.setVisibility(View.GONE);
                    llAllView.setVisibility(View.VISIBLE);
                    llShuamaChengche.setVisibility(View.VISIBLE);
                    llGetQRCodeErr.setVisibility(View.VISIBLE);
                    llQRCode.setVisibility(View.GONE);
                    llLineinfo.setVisibility(View.GONE);
                    ivGetQRCodeErr.setBackgroundResource(R.mipmap.transit_lama_error);
                    tvGetQRCodeErr.setText((String) msg.obj);
                    Toast.makeText(DingZhiCodeActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case Message_Success_GetDingZhiCode:
                    llAllView.setVisibility(View.VISIBLE);
                    llQRCode.setVisibility(View.VISIBLE);
                    llGetQRCodeErr.setVisibility(View.GONE);
                    llLineinfo.setVisibility(View.VISIBLE);
                    rlCitychange.setVisibility(View.VISIBLE);
                    tvCitychange.setText(result.get("lineName") + "");
                    // The qrCode value is Base64 text that Utils.base64ToBitmap decodes into the
                    // displayed image.
                    String strCode = "" + result.get("qrCode");
                    Bitmap bm = Utils.base64ToBitmap(strCode);
                    qrCode.setImageBitmap(bm);
                    // lineType must arrive as a JSON string such as "2". Values other than 1 to 4
                    // leave tvType unchanged.
                    int type = Integer.parseInt((String) result.get("lineType"));
                    if (type == 1) {
                        tvType.setText(getResources().getString(R.string.tickettypeone));
                    } else if (type == 2) {
                        tvType.setText(getResources().getString(R.string.tickettypetwo));
                    } else if (type == 3) {
                        tvType.setText(getResources().getString(R.string.tickettypethree));
                    } else if (type == 4) {
                        tvType.setText(getResources().getString(R.string.tickettypefour));
                    }
                    tvLine.setText(result.get("lineName") + "");
                    DecimalFormat df = new DecimalFormat("0.00");
                    // Appending "" turns whatever Gson produced into text before parsing; for
                    // example, 3.5 is formatted by "0.00" as "3.50", giving "3.50元".
                    Double money = Double.parseDouble(result.get("money") + "");
                    tvPrice.setText(df.format(money) + "元");
                    startPoint.setText(result.get("startStation") + "");
                    endPoint.setText(result.get("endStation") + "");
                    tvTime.setText("" + result.get("rideTime"));
                    break;

                // The no-ticket case (code 201) shows the same error layout as other QR-code
                // failures.
                case Message_Failure_GetDingZhiNoTicket:
                    tvCitychange.setText("线路");
                    rlCitychange.setVisibility(View.GONE);
                    llAllView.setVisibility(View.VISIBLE);
                    llShuamaChengche.setVisibility(View.VISIBLE);
                    llGetQRCodeErr.setVisibility(View.VISIBLE);
                    llQRCode.setVisibility(View.GONE);
                    llLineinfo.setVisibility(View.GONE);
                    ivGetQRCodeErr.setBackgroundResource(R.mipmap.transit_lama_error);
                    tvGetQRCodeErr.setText((String) msg.obj);
                    Toast.makeText(DingZhiCodeActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;

                case Message_Failure_GetDZGJQianZhi:
                    // This case alone dismisses the dialog, because the base-lookup success path
                    // dismisses it before posting this message.
                    dialog.dismiss();
                    llAllView.setVisibility(View.GONE);
                    llCityNotOpen.setVisibility(View.VISIBLE);
                    tvDingZhi.setText((String) msg.obj);
                    break;
            }
        }
    };

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                // Called after finish so that the exit uses the slide-right transition.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            case R.id.rl_citychange:
                // The chosen ticket comes back through onActivityResult with result code 300.
                startActivityForResult(new Intent(this, TicketListActivity.class), RequestDingZhiCode);
                break;
        }
    }

    /**
     * 获取定制交通的地址
     */
    private void getDingZhiTransitBase() {
        // Sends only headers, with no body: the inherited login id and ticket, plus the city code
        // read in onCreate.
        OkGo.<String>post(Urls.DingZhiTransitBase)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dialog.dismiss();
                        Map map = new HashMap();
                        Gson gson = new Gson();
                        // Gson parsing into a plain Map turns JSON numbers into Double, which is
                        // why isDzgj is cast to Double.
                        map = gson.fromJson(response.body(), Map.class);
                        String code = (String) map.get("code");
                        String msg = (String) map.get("msg");
                        if (code.equals("000")) {
                            Map result = (Map) map.get("result");
                            Double isDzgj = (Double) result.get("isDzgj");
                            // 1 means the service is open and the chain continues; 0 shows the
                            // not-open panel; any other value changes nothing, and the dialog is
                            // already dismissed.
                            if (isDzgj.intValue() == 1) {
                                String ipNew = (String) result.get("dzgj_url");
                                BaseUrl_DZGJ = "http://" + ipNew;
                                Log.i("定制公交地址", "onSuccess: " + BaseUrl_DZGJ);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                      llCityNotOpen.setVisibility(View.GONE);
                                    }
                                });
                                // Runs only after BaseUrl_DZGJ has been assigned just above, which
                                // getDingZhiCode depends on.
                                getDingZhiCode();
                            } else if (isDzgj.intValue() == 0) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        llAllView.setVisibility(View.GONE);
                                        llCityNotOpen.setVisibility(View.VISIBLE);
                                        tvDingZhi.setText(msg);
                                        Toast.makeText(DingZhiCodeActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } else if (code.equals("-1")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    llAllView.setVisibility(View.GONE);
                                    llCityNotOpen.setVisibility(View.VISIBLE);
                                    tvDingZhi.setText(msg);
                                    Toast.makeText(DingZhiCodeActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else if (code.equals("109")) {
                            // Code 109 hands the server message to Utils.getDeviceAuth, and no
                            // panel is changed here.
                            Utils.getDeviceAuth(DingZhiCodeActivity.this, msg);
                        } else {
                            // Any other code is routed through mHandler to the not-open panel with
                            // the server's msg.
                            Message message = Message.obtain();
                            message.obj = msg;
                            message.what = Message_Failure_GetDZGJQianZhi;
                            mHandler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        Message message = Message.obtain();
                        // Network failures show the net_error string resource in the same not-open
                        // panel.
                        message.obj = getResources().getString(R.string.net_error);
                        message.what = Message_Failure_GetDZGJQianZhi;
                        mHandler.sendMessage(message);
                    }
                });
    }

    /**
     * 获取定制交通二维码
     */
    public void getDingZhiCode() {
        // The body is nested one level; for example, ticket "T1" and login "L1" give
        // {"params":{"ticketId":"T1","loginId":"L1"}}, in HashMap order.
        HashMap par = new HashMap();
        par.put("ticketId", ticketId);
        par.put("loginId", mLoginId);
        HashMap paramsMap = new HashMap();
        paramsMap.put("params", par);
        String params = new Gson().toJson(paramsMap);
        OkGo.<String>post(BaseUrl_DZGJ+"/dzgjticket/madeQrCode")
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dialog.dismiss();
                        Map map = new HashMap();
                        Gson gson = new Gson();
                        map = gson.fromJson(response.body(), Map.class);
                        String code = (String) map.get("code");
                        String msg = (String) map.get("msg");
                        if (code.equals("000")) {
                            // Stored before the message is sent so that the handler finds the new
                            // reply when it renders.
                            result = (Map) map.get("result");
                            mHandler.sendEmptyMessage(Message_Success_GetDingZhiCode);
                        } else if (code.equals("201")) {        // 无数据
                            Message message = Message.obtain();
                            message.obj = msg;
                            message.what = Message_Failure_GetDingZhiNoTicket;
                            mHandler.sendMessage(message);
                        } else if (code.equals("109")) {
                            Utils.getDeviceAuth(DingZhiCodeActivity.this, msg);
                        } else {
                            Message message = Message.obtain();
                            message.obj = msg;
                            message.what = Message_Failure_GetDingZhiCode;
                            mHandler.sendMessage(message);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dialog.dismiss();
                        Message message = Message.obtain();
                        // A network error uses a fixed text instead of a server message.
                        message.obj = "网络异常，暂无法获取定制码";
                        message.what = Message_Failure_GetDingZhiCode;
                        mHandler.sendMessage(message);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 300 from the ticket list counts; the new ticket's "id" extra replaces
        // ticketId, and the base lookup runs again before the code is fetched.
        if (requestCode == RequestDingZhiCode && resultCode == 300) {
            ticketId = data.getStringExtra("id");
            Log.i("获取定制码返回", "onActivityResult: " + ticketId);
            // Guards the dialog show, since this callback is reached through the activity's result
            // path.
            if (dialog != null) {
                dialog.show();
            }
            getDingZhiTransitBase();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels every in-flight request tagged with this activity so that its callbacks do not
        // run after the screen leaves the foreground.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    protected void initImmersionBar() {
        Log.i("沉浸式状态", "initImmersionBar:执行方法 ");
        // Both API branches apply the same settings: fit system windows, a status bar in
        // tran_color, automatic dark mode, and resizing for the soft keyboard.
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.M) {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.tran_color)
                    .autoDarkModeEnable(true)
                    .keyboardEnable(true)
                    .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.tran_color)
                    .autoDarkModeEnable(true)
                    .keyboardEnable(true)
                    .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    .init();
        }
    }
}
