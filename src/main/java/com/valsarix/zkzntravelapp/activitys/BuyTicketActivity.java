/*
 * Shows a ticket order handed in by the launching screen and pays for it through Alipay or WeChat
 * Pay. onCreate unpacks the intent's SerializableMap into the trip fields and fills the labels.
 * The pay button first asks Urls.DingZhiTransitBase whether the city offers the service, and only
 * that reply sets BaseUrl_DZGJ, after which the order is posted there with the chosen payType. An
 * Alipay reply's orderString is paid on a worker thread and its result comes back through
 * mHandler, while a WeChat reply's fields become a PayReq sent through MyApp.api. Every network
 * request is tagged with the activity so onDestroy can cancel it.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.MyApp;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.alipay.PayResult;
import com.valsarix.zkzntravelapp.utils.MyDialog;
import com.valsarix.zkzntravelapp.utils.SerializableMap;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class BuyTicketActivity extends BaseActivity {

    LinearLayout back;
    TextView titleName;
    TextView tvStartPoint;//起点
    TextView tvEndPoint;//终点
    TextView tvRideTime;//包车时间
    TextView tvPrice;//单价
    TextView tvSum;//报名人数
    TextView tvJinE;//总金额
    Button btnPay;//去支付
    RelativeLayout AliPay;
    private String cityCode;//城市代码
    /**
     * Starts at 1, so Alipay is used until the WeChat row is tapped; onViewClicked switches it,
     * and getDingZhiTransitBase picks the request method from it, sending any value other than 1
     * to the WeChat path.
     */
    int payType=1;//支付方式，1支付宝，2微信
    LinearLayout llAliy;//支付宝
    LinearLayout llWeiXin;//微信
    LinearLayout llAliClicked;//支付宝
    LinearLayout llWeixinClicked;//微信
    RelativeLayout weixinPay;

    private String startTime;
    private String endPoint;
    private String phone;
    private String userName;
    private Double passengerNum;
    private String demandId;
    private String money;
    private String startPoint;

    /**
     * Raw map from the intent extra "map"; onCreate casts its values, so passengerNum must arrive
     * as a Double and the other entries as Strings or the casts throw ClassCastException.
     */
    Map map;
    /**
     * Filled by the Alipay order reply: orderString is what goToAliy passes to payV2, and orderId
     * is forwarded to the success screen.
     */
    private String orderString;
    private String orderId;

    ImageView ivAliy,ivWeixin;

    /**
     * Shown when the pay button passes the fast-click check and dismissed in both callbacks of
     * getDingZhiTransitBase, so the pay request that follows runs without it.
     */
    private MyDialog dialog;
    /** 微信支付所需参数列表 */
    private String appid;
    /**
     * These are written by ToPayWeiXin from a successful reply and read only by goToWeiXinPay, so
     * they always hold the most recent WeChat reply.
     */
    private String noncestr;
    private String Package;
    private String partnerid;
    private String prepayid;
    private String sign;
    private String timestamp;

    /**
     * Message.what value that goToAliy's worker thread uses to hand the Alipay result to mHandler.
     */
    public static final int SDK_PAY_FLAG = 1;
    private String BaseUrl_DZGJ;
    /**
     * Taken from the intent extra "id" and sent as messageId in the order request.
     */
    private String mMessageId;
    /**
     * Built with the no-argument constructor while the activity is being created, so it runs on
     * the main thread's looper; this lets the Alipay result, produced on a background thread,
     * start a screen or show a Toast.
     */
    Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    Log.i("定制公交--支付宝支付--（成功回调）", "handleMessage: "+payResult.getResult());
                    String resultStatus = payResult.getResultStatus();
                    
                    String resultInfo = payResult.getMemo();
                    
                    // Only this status leads to the success screen, which receives the amount
                    // text, orderId and payMehtod 1; every other status just shows the memo and
                    // leaves the user here to try again.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                        Intent intent = new Intent(BuyTicketActivity.this, ZhiFuBaoPaySuccessActivity.class);
                        intent.putExtra("totalNum",money);
                        intent.putExtra("orderNo",orderId);
                        intent.putExtra("payMehtod",1);
                        startActivity(intent);
                        // Closes the purchase screen so that Back from the success screen does not
                        // return to an order that has been paid.
                        finish();
                    } else {
                        Log.i("充值-------", "handleMessage: ++++++++++"+resultStatus);
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(getApplicationContext(),resultInfo,Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_ticket);
        ButterKnife.bind(this);

        titleName.setText("购票");
        /*接收传值*/
        map = ((SerializableMap) getIntent().getExtras().get("map")).getMap();
        mMessageId = getIntent().getStringExtra("id");
        cityCode = getIntent().getStringExtra("cityCode");
        Log.i("城市代码", "onCreate: "+map+",cityCode="+cityCode);

        demandId = (String) map.get("demandId");
        endPoint = (String) map.get("endPoint");
        money = (String) map.get("money");
        // The head count is stored as a Double; for example, 3.0 is shown as "3人" and sent as "3"
        // through intValue().
        passengerNum = (Double) map.get("passengerNum");
        phone = (String) map.get("phone");
        startPoint = (String) map.get("startPoint");
        startTime = (String) map.get("startTime");
        userName = (String) map.get("userName");

        // Read straight from the map rather than from startTime; concatenating with "" makes the
        // label show the value's string form whatever its type.
        tvRideTime.setText(map.get("startTime")+"");

        initView();
    }


    /**
     * Fills the remaining labels from the fields onCreate extracted, so it must run after them.
     * The price and total labels both show money unchanged: with money "25", the price reads "25"
     * and the total reads "￥25".
     */
    private void initView() {
        tvStartPoint.setText(startPoint);
        tvEndPoint.setText(endPoint+"");
        tvPrice.setText(money+"");
        tvSum.setText(passengerNum.intValue()+"人");
        tvJinE.setText("￥"+money);


    }


    /**
     * Single click handler for the four views the binding wires up. The two payment rows only swap
     * the selected and normal icons and set payType; nothing is sent until btnPay is tapped.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.AliPay:
                ivAliy.setBackgroundResource(R.mipmap.pay_selected);
                ivWeixin.setBackgroundResource(R.mipmap.pay_normal);
                payType=1;//支付方式，1支付宝，2微信
                break;
            case R.id.btnPay://去支付
                // When Utils.isFastClick returns true the tap is dropped, so a quick double tap
                // does not start two availability checks and two orders.
                if (!Utils.isFastClick()) {//点击去支付
                    dialog = MyDialog.getInstance(this);
                    dialog.show();
                    getDingZhiTransitBase();//查询是否开通定制公交

                }

                break;
            case R.id.weixinPay://微信支付
                ivAliy.setBackgroundResource(R.mipmap.pay_normal);
                ivWeixin.setBackgroundResource(R.mipmap.pay_selected);
                payType=2;//支付方式，1支付宝，2微信
                break;
        }
    }

    /**
     * Posts the trip and payer details, wrapped as {"params": {...}}, to the order endpoint under
     * BaseUrl_DZGJ with the session headers. On code "000" it stores orderId and orderString and
     * starts the Alipay flow; on "109" it passes the server message to Utils.getDeviceAuth; any
     * other code shows msg.
     */
    private void ToPayZhiFuBao() {

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("loginId", mLoginId);//Session中的id
        map.put("endPoint",endPoint);//终点
        map.put("phone",phone);//乘车人电话
        map.put("startPoint",startPoint);//起点
        map.put("startTime",startTime);//乘车时间
        // Sent as a whole-number string, for example 2.0 becomes "2".
        map.put("passengerNum",passengerNum.intValue()+"");//乘车人数
        map.put("userName",userName);//乘车人姓名
        map.put("demandId",demandId);//需求id
        // Kept as an Integer here, so Gson writes it as a JSON number while passengerNum goes out
        // as a string.
        map.put("payType",payType);//支付方式（1支付宝，2微信）
        map.put("messageId",mMessageId);//消息id

        Map<String, Object> map2 = new HashMap<String, Object>();
        map2.put("params", map);
        String json = new Gson().toJson(map2);
        OkGo.<String>post(BaseUrl_DZGJ + "/dzgjDemand/payWeddingOrder").tag(this)//
                .headers("loginId", mLoginId)//
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(json)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        Log.i("定制公交--支付宝支付", "onSuccess: " + response.body());
                        Map<String, Object> data = new HashMap<String, Object>();
                        data = new Gson().fromJson(response.body(), Map.class);
                        // String.valueOf does not throw on a missing code; it yields "null", which
                        // falls through to the Toast branch.
                        String code = String.valueOf(data.get("code"));
                        final String message = String.valueOf(data.get("msg"));

                        if (code.equals("000")) {
                            Map<String, Object> result = (Map<String, Object>) data.get("result");
                            orderId = (String) result.get("orderId");
                            orderString = (String) result.get("orderString");

                            Log.i("定制公交", " orderId=" + orderId + ",orderString=" + orderString);
                            goToAliy();//去支付宝

                        } else if (code.equals("109")) {

                            Utils.getDeviceAuth(BuyTicketActivity.this, message);//重新认证
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(BuyTicketActivity.this, message, Toast.LENGTH_SHORT).show();
                                }
                            });

                        }

                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(BuyTicketActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }

    /**
     * Sends the same body and headers as ToPayZhiFuBao, differing only in the payType value; on
     * "000" the reply's result is read for WeChat Pay fields instead of an orderString.
     */
    private void ToPayWeiXin() {

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("loginId", mLoginId);//Session中的id
        map.put("endPoint",endPoint);//终点
        map.put("phone",phone);//乘车人电话
        map.put("startPoint",startPoint);//起点
        map.put("startTime",startTime);//乘车时间
        map.put("passengerNum",passengerNum.intValue()+"");//乘车人数
        map.put("userName",userName);//乘车人姓名
        map.put("demandId",demandId);//需求id
        map.put("payType",payType);//支付方式（1支付宝，2微信）
        map.put("messageId",mMessageId);//消息id
        Map<String, Object> map2 = new HashMap<String, Object>();
        map2.put("params", map);
        String json = new Gson().toJson(map2);
        OkGo.<String>post( BaseUrl_DZGJ+ "/dzgjDemand/payWeddingOrder").tag(this)//
                .headers("loginId", mLoginId)//
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(json)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        Log.i("定制公交--支付宝支付", "onSuccess: " + response.body());
                        Map<String, Object> data = new HashMap<String, Object>();
                        data = new Gson().fromJson(response.body(), Map.class);
                        String code = String.valueOf(data.get("code"));
                        final String message = String.valueOf(data.get("msg"));
                        if (code.equals("000")) {
                            Map<String, Object> result = (Map<String, Object>) data.get("result");
                            // Each entry is cast to String, so the reply must carry all of them,
                            // timestamp included, as JSON strings; they are kept in fields for
                            // goToWeiXinPay.
                            Package = (String) result.get("package");//微信支付所需参数包
                            appid = (String) result.get("appid");//微信appid
                            noncestr = (String) result.get("noncestr");//微信支付所需参数
                            partnerid = (String) result.get("partnerid");//微信支付所需参数包
                            prepayid = (String) result.get("prepayid");//微信支付所需参数包
                            sign = (String) result.get("sign");//微信支付所需参数包
                            timestamp = (String) result.get("timestamp");//微信支付所需参数包

                            goToWeiXinPay();//调起微信支付

                            Log.i("定制公交", " orderId=" + orderId + ",orderString=" + orderString);

                        } else if (code.equals("109")) {
                            Utils.getDeviceAuth(BuyTicketActivity.this, message);//重新认证

                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(BuyTicketActivity.this, message, Toast.LENGTH_SHORT).show();
                                }
                            });

                        }

                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(BuyTicketActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }

    /**
     * Copies the stored reply fields one to one into a PayReq and sends it through the shared
     * MyApp.api; this method neither waits for nor reads a payment result.
     */
    private void goToWeiXinPay() {
        Context context = this;
        PayReq req = new PayReq();
        req.appId = appid;//微信appid
        req.partnerId = partnerid;
        req.nonceStr = noncestr;
        req.prepayId = prepayid;
        req.timeStamp = timestamp;
        req.packageValue = Package;
        req.sign = sign;

        Toast.makeText(context, "正常调起支付", Toast.LENGTH_SHORT).show();

// 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
        MyApp.api.sendReq(req);


    }

    /**
     * Runs PayTask.payV2 with the stored orderString on a new thread because the call blocks until
     * the Alipay flow ends. The returned map is wrapped in an SDK_PAY_FLAG Message for mHandler,
     * which handles it on the main thread.
     */
    private void goToAliy() {
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(BuyTicketActivity.this);
                // The second argument asks the SDK to show its own loading indicator while it
                // works.
                Map<String, String> result = alipay.payV2(orderString, true);// 订单信息   这个就是返回的orderString（支付宝发起支付必须的参数）
                Log.i("定制公交--去支付宝", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }

    /**
     * 查询当前城市是否开通定制公交及其服务地址
     */
    private void getDingZhiTransitBase() {
        // Posts only the session headers and cityCode, with no body; the loading dialog is
        // dismissed first in both callbacks so it closes whatever the outcome.
        OkGo.<String>post(Urls.DingZhiTransitBase).tag(this)//
                .headers("loginId", mLoginId)//
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        Log.i("定制公交", "onSuccess: " + response.body());
                        dialog.dismiss();
                        Map<String, Object> data = new HashMap<String, Object>();
                        data = new Gson().fromJson(response.body(), Map.class);
                        String code = (String) data.get("code");
                        final String msg = (String) data.get("msg");
                        if (code.equals("000")) {
                            Map<String, Object> result = (Map) data.get("result");
                            // The flag is read as a Double: 1.0 continues to payment, 0.0 shows
                            // msg, and any other value does nothing further.
                            Double isDzgj = (Double) result.get("isDzgj");
                            //  isDzgj: 0 （未开通）	1（已开通）

                            if (isDzgj.intValue() == 1) {
                                String dzgjUrl = (String) result.get("dzgj_url");

                                // Must be assigned before the pay call below, because both pay
                                // requests build their URL from it.
                                BaseUrl_DZGJ = "http://" + dzgjUrl; // = http://+域名, as TicketListActivity and DingZhiCodeActivity read it
                                if (payType==1){
                                    ToPayZhiFuBao();//去支付宝支付
                                }else{
                                    ToPayWeiXin();//微信支付
                                }

                                Log.i("定制公交", "onSuccess: " + BaseUrl_DZGJ);


                            } else if (isDzgj.intValue() == 0) {
                                // 0（未开通）
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(BuyTicketActivity.this, msg, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                        } else if (code.equals("109")) {
                            Utils.getDeviceAuth(BuyTicketActivity.this, msg);//重新认证
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(BuyTicketActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        dialog.dismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(BuyTicketActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the availability and order requests tagged with this activity, so their
        // callbacks no longer run against a destroyed screen.
        OkGo.getInstance().cancelTag(this);  // 取消这个tag的所有请求
    }
}
