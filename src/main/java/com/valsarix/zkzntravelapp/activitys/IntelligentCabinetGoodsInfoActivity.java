/*
 * Shows an order-confirmation screen for goods listed at a scanned code's URL and starts an Alipay
 * or WeChat payment for that order. onCreate reads login and city values from shared preferences,
 * takes the scanned URL from the "codedContent" extra and calls getGoods. The network callback
 * stores the total and item list and posts GetGoods to mHandler, which refreshes the list and
 * total. The pay button calls one of two sign methods by payType; each posts the order id to the
 * server, stores the reply in fields, then posts a message whose mHandler case reads those fields
 * to launch the payment SDK.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.MyApp;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.alipay.PayResult;
import com.valsarix.zkzntravelapp.nfc.utils.CharUtils;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntelligentCabinetGoodsInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Message codes handled by mHandler; each is sent only after the fields its case reads have
     * been assigned, and SDK_PAY_FLAG carries its data in msg.obj instead.
     */
    public static final int SDK_PAY_FLAG = 10100;
    public static final int GetGoods = 1010 ;
    public static final int GET_ORDER_INFO = 10101;
    public static final int Get_WECHAT_INFO = 10111;
    /**
     * Parsed from the qrcode query by goToAliyPaySign and kept between taps, so a later tap that
     * finds no orderID pair reuses the earlier value; distinct from orderId, which the server
     * returns.
     */
    private String orderID;
    private SharedPreferences mSPUserInfo;
    private RecyclerView rvGoodsList;
    private List<Map> goodsList;
    private TextView titleName;
    private String totalMoney;
    private TextView goodsTotal;
    /**
     * onClick sets 1 for the Alipay row and 2 for the WeChat row; the pay button tests only for 1,
     * and the value is also sent to the server as payType.
     */
    private int payType=1;
    private TextView itCabAliChecked;
    private TextView itCabWechatChecked;
    /**
     * Filled from the Alipay sign reply and consumed by the GET_ORDER_INFO case.
     */
    private String orderString;
    /**
     * These three come from the Alipay sign reply and are only forwarded as extras to the success
     * screen.
     */
    private String orderId;
    private String time;
    private String money;
    /**
     * These seven come from the WeChat sign reply and are copied into a PayReq by the
     * Get_WECHAT_INFO case.
     */
    private String appid;
    private String noncestr;
    private String prepayid;
    private String Package;
    private String timestamp;
    private String sign;
    private String partnerid;
    private GoodsDataAdapter goodsDataAdapter;
    /**
     * The scanned URL; getGoods fetches it and both sign methods read the order id from its query
     * string.
     */
    private String qrcode;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligentcabinet_goods);
        titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText("确认订单");

        //sp保存信息
        mSPUserInfo = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        // A missing key yields an empty string; these three values become request headers for both
        // payment posts and, for API-server URLs only, for getGoods.
        mLoginId = mSPUserInfo.getString("loginId", "");
        mTicket = mSPUserInfo.getString("ticket", "");
        SharedPreferences locationSP = getSharedPreferences("locaiton", Context.MODE_PRIVATE);
        cityCode = locationSP.getString("cityCode", "");
        Log.i("okgo", "onCreate: cityCode"+cityCode);
        goodsTotal = (TextView) findViewById(R.id.tv_goods_total);

        qrcode = getIntent().getStringExtra("codedContent");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rvGoodsList = (RecyclerView) findViewById(R.id.rv_googslist);
        // The request runs asynchronously and its result reaches the list through mHandler on the
        // main thread, so the GetGoods case cannot run before onCreate returns and the adapter
        // below is assigned.
        getGoods(qrcode);
        // 设置RecyclerView 布局管理器
        LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
        rvGoodsList.setLayoutManager(layoutmanager);
        // 设置adapter
        goodsDataAdapter = new GoodsDataAdapter(this, AllGoods);
        rvGoodsList.setAdapter(goodsDataAdapter);

        //微信和支付宝选择
        findViewById(R.id.ll_itcab_paytype_alipay).setOnClickListener(this);
        findViewById(R.id.ll_itcab_paytype_wechat).setOnClickListener(this);
        findViewById(R.id.tv_itcab_pay).setOnClickListener(this);
        itCabAliChecked = (TextView) findViewById(R.id.tv_itcab_alichecked);
        itCabWechatChecked = (TextView) findViewById(R.id.tv_itcab_wechatchecked);

    }

    /**
     * Initialized at construction, so the list exists before onCreate hands it to the adapter.
     */
    private List<Map> AllGoods=new ArrayList<>();
    /**
     * 访问智能柜接口，获取商品
     */
    private void getGoods(String codedContent) {
        HttpHeaders goodsHeaders = new HttpHeaders();
        if (isApiUrl(codedContent)) {
            goodsHeaders.put("loginId", mLoginId);
            goodsHeaders.put("ticket", mTicket);
            goodsHeaders.put("cityCode", cityCode);
        }
        OkGo.<String>get(codedContent)
                .tag(this)
                .headers(goodsHeaders)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String rs = response.body();
                        Log.i("TAG", "onSuccess: "+rs);
                        // Gson parses into plain maps, so numbers become Double; code is cast to
                        // String, so only a JSON string code can equal "000".
                        Map rsmap = new Gson().fromJson(rs, Map.class);
                        String code = (String) rsmap.get("code");
                        if("000".equals(code)){
                            Map result = (Map) rsmap.get("result");
                            totalMoney = (String) result.get("totalMoney");
                            goodsList= (List<Map>) result.get("commodityList");
                            // Hands totalMoney and goodsList to the main thread, where the
                            // GetGoods case reads them.
                            mHandler.sendEmptyMessage(GetGoods);
                        }else{
                            // Any code other than "000" shows the server's msg as a toast.
                            final  String msg = (String) rsmap.get("msg");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(IntelligentCabinetGoodsInfoActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT).show();

                            }
                        });
                    }
                });
    }

    /**
     * Returns false for null. Otherwise it compares scheme, host and port with the API server's
     * (Urls.BaseUrl), case-insensitively for scheme and host.
     */
    private static boolean isApiUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        Uri api = Uri.parse(Urls.BaseUrl);
        // Login headers go only to URLs on the API server. A scanned code pointing anywhere else
        // is fetched without the user's loginId, ticket or cityCode.
        return api.getScheme().equalsIgnoreCase(uri.getScheme())
                && api.getHost().equalsIgnoreCase(uri.getHost())
                && uri.getPort() == api.getPort();
    }

    /**
     * Created on the main thread with no looper argument, so every case below runs on the UI
     * thread, one at a time and in order with click handling.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    // msg.obj is the map returned by payV2 on the background thread started in
                    // GET_ORDER_INFO.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    Log.i("充值--支付宝支付--（成功回调）", "handleMessage: "+payResult.getResult());
                    String resultStatus = payResult.getResultStatus();
                    String memo = payResult.getMemo();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the extras come from the Alipay sign reply, and this screen
                        // closes so going back does not return to the paid order.
                        Intent intent = new Intent(IntelligentCabinetGoodsInfoActivity.this,IntelligentCabinetBuySuccessActivity.class);
                        intent.putExtra("paytype","支付宝");
                        intent.putExtra("orderId",orderId);
                        intent.putExtra("time",time);
                        intent.putExtra("money",money);
                        startActivity(intent);
                        finish();
                    } else {
                        Log.i("充值-------", "handleMessage: ++++++++++"+resultStatus);
                        Toast.makeText(getApplicationContext(),memo,Toast.LENGTH_SHORT).show();
                    }
                    break;
                case GET_ORDER_INFO:
                    // An empty orderString skips payment with no message to the user.
                    if (!orderString.isEmpty()) {
                        final String orderInfo = orderString;   // 订单信息
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                PayTask alipay = new PayTask(IntelligentCabinetGoodsInfoActivity.this);
                                Map<String, String> result = alipay.payV2(orderInfo, true);
                                Log.i("msp", result.toString());

                                // Routes the blocking payV2 result back to the main thread as
                                // SDK_PAY_FLAG instead of touching the UI from the pay thread.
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
                   break;
                case Get_WECHAT_INFO:
                    // All PayReq fields come from the payOrder response. They are stored
                    // before Get_WECHAT_INFO is sent, so they are set when this case runs.
                    PayReq request = new PayReq();
                    request.appId = appid;
                    request.partnerId = partnerid;
                    request.nonceStr= noncestr;
                    request.prepayId= prepayid;
                    request.timeStamp= timestamp;
                    request.packageValue = Package;
                    request.sign= sign;
                    Toast.makeText(IntelligentCabinetGoodsInfoActivity.this, "正常调起支付", Toast.LENGTH_SHORT).show();
                    // The request goes through the shared MyApp.api instance; unlike the Alipay
                    // path, this case opens no success screen and keeps the activity open.
                    MyApp.api.sendReq(request);
                    break;
                case GetGoods:
                    // totalMoney is shown as received, while item prices are passed through
                    // CharUtils.fen2YuanNew in the adapter.
                    goodsTotal.setText(totalMoney+"元");
                    // Clearing and refilling keeps the same list object the adapter holds, then
                    // notifyDataSetChanged redraws every row.
                    AllGoods.clear();
                    AllGoods.addAll(goodsList);
                    goodsDataAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_itcab_paytype_alipay:
                Log.i("点击--", "支付宝: ");
                itCabAliChecked.setBackgroundResource(R.mipmap.pay_selected);
                itCabWechatChecked.setBackgroundResource(R.mipmap.pay_normal);
                payType=1;
                break;
            case R.id.ll_itcab_paytype_wechat:
                Log.i("点击--", "微信: ");
                itCabAliChecked.setBackgroundResource(R.mipmap.icon_itcab_normal);
                itCabWechatChecked.setBackgroundResource(R.mipmap.pay_selected);
                payType=2;
                break;
            case R.id.tv_itcab_pay:
                // Any payType other than 1 takes the WeChat path.
                if(payType==1){
                    goToAliyPaySign();
                }else{
                    goToWeiXinPaySign();
                }
                break;
        }
    }

    private void goToWeiXinPaySign() {
        Map param = new HashMap();
        // getQueryParameter matches the key "orderID" exactly and returns the decoded value,
        // unlike the substring search in goToAliyPaySign.
        param.put("orderId", Uri.parse(qrcode).getQueryParameter("orderID"));
        param.put("payType", payType);
        Map allParams = new HashMap();
        // The server expects the request fields wrapped in a "params" object, for example
        // {"params":{"orderId":"42","payType":2}}.
        allParams.put("params", param);
        String json = new Gson().toJson(allParams);
        // Same endpoint as goToAliyPaySign; the two request bodies differ only in payType and in
        // how orderId was read.
        OkGo.<String>post(Urls.ItCabGoodsAliPay)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("微信充值", "onSuccess: "+response.body());
                        Map rsmap = new Gson().fromJson(response.body(), Map.class);
                        // String.valueOf turns a missing code into "null", which falls through to
                        // the toast branch with msg shown the same way.
                        String code = String.valueOf(rsmap.get("code"));
                        final String  message = String.valueOf(rsmap.get("msg"));
                        if(code.equals("000")){
                            Map result = (Map) rsmap.get("result");
                            // All seven fields are stored before the message is sent, so the
                            // handler case sees a complete set.
                            Package = (String) result.get("package");
                            appid = (String) result.get("appid");
                            noncestr= (String) result.get("noncestr");
							partnerid= (String) result.get("partnerid");
                            prepayid = (String) result.get("prepayid");
                            sign = (String) result.get("sign");
                            timestamp= (String) result.get("timestamp");
                            mHandler.sendEmptyMessage(Get_WECHAT_INFO);
                        }else if(code.equals("109")){
                            // Code "109" passes the server message to Utils.getDeviceAuth instead
                            // of showing a toast.
                            Utils.getDeviceAuth(IntelligentCabinetGoodsInfoActivity.this, message);
                        }else{
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(IntelligentCabinetGoodsInfoActivity.this, message, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(IntelligentCabinetGoodsInfoActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }

    private void goToAliyPaySign() {
        String[] splitcoded = qrcode.split("\\?");
        String query=splitcoded.length>1?splitcoded[1]:"";
        String[] split = query.split("&");
        for (int i=0;i<split.length;i++){
            // The first pair whose text contains "orderID" anywhere wins, and "orderID=" with
            // nothing after it gives an empty id.
            if(split[i].contains("orderID")){
                String[] pair=split[i].split("=");
                orderID=pair.length>1?pair[1]:"";
                break;
            }
        }
        // TextUtils.isEmpty covers both a never-set null and an empty value, stopping before any
        // request is sent.
        if (TextUtils.isEmpty(orderID)){
            Toast.makeText(this,"未获取到对应的orderId",Toast.LENGTH_SHORT).show();
            return;
        }
        Map param = new HashMap();
        param.put("orderId", orderID);
        param.put("payType", payType);
        Log.i("支付宝充值", "goToAliyPaySign: "+payType+",money=");
        Map allParams = new HashMap();
        allParams.put("params", param);
        String json = new Gson().toJson(allParams);
        // The tag lets pending requests for this activity be cancelled through OkGo by tag.
        OkGo.<String>post(Urls.ItCabGoodsAliPay)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.i("充值--支付宝支付", "onSuccess: "+response.body());
                        Map rsmap = new Gson().fromJson(response.body(), Map.class);
                        String code = String.valueOf(rsmap.get("code"));
                        final String  message = String.valueOf(rsmap.get("msg"));
                        if(code.equals("000")){
                            Map result = (Map) rsmap.get("result");
                            // Stored before GET_ORDER_INFO is sent, so the handler reads this
                            // reply's orderString.
                            orderString = (String) result.get("orderString");
                            time= (String) result.get("time");
                            money= (String) result.get("money");
                            orderId= (String) result.get("orderId");
                            mHandler.sendEmptyMessage(GET_ORDER_INFO);
                        }else if(code.equals("109")){
                            Utils.getDeviceAuth(IntelligentCabinetGoodsInfoActivity.this, message);
                        }else{
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(IntelligentCabinetGoodsInfoActivity.this, message, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(IntelligentCabinetGoodsInfoActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }

    /**
     * Binds each goods map by the keys commodityPicture, commodityPrice, commodityName and count
     * to one row.
     */
    public class GoodsDataAdapter extends RecyclerView.Adapter<GoodsDataAdapter.GoodsDataViewHolder> {
        private List<Map> datas;
        private Activity mContext;
        public GoodsDataAdapter(Activity context, List<Map> datas) {
            this.datas = datas;
            mContext = context;
        }

        @Override
        public GoodsDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goodsinfo_itcab, parent, false);
            return new GoodsDataViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(final GoodsDataViewHolder holder, final int position) {
            /**
             * 设置内容
             */
            holder.itemView.setTag(position);
            // Appending "" turns a missing picture value into the string "null" rather than a null
            // reference.
            String goodImgUrl=datas.get(position).get("commodityPicture")+"";
            Glide.with(mContext).load(goodImgUrl).into(holder.goods_img);
            // Gson yields Double, so a price of 1250 arrives as 1250.0; intValue gives 1250, and
            // "1250" goes to fen2YuanNew; a fraction such as 12.9 is cut to 12.
            Double goodsMoney = Double.parseDouble(datas.get(position).get("commodityPrice")+"");
            String yuan = CharUtils.fen2YuanNew((goodsMoney.intValue() + ""));
            holder.goods_money.setText(yuan+"元");
            holder.goods_name.setText(datas.get(position).get("commodityName")+"");
            // A count of 3 arrives as 3.0 and is shown as "3".
            Double goodsCount = Double.parseDouble(datas.get(position).get("count")+"");
            holder.goods_count.setText(goodsCount.intValue()+"");
        }

        @Override
        public void onViewRecycled(GoodsDataViewHolder holder) {
            super.onViewRecycled(holder);
        }

        @Override
        public int getItemCount() {
            // Reports the size of AllGoods, which stays empty until the GetGoods case fills it.
            return datas.size();
        }

        /**
         * Looks up the four row views once per holder so binding does not repeat findViewById.
         */
        class GoodsDataViewHolder extends RecyclerView.ViewHolder {
            ImageView goods_img;
            TextView goods_money;
            TextView goods_name;
            TextView goods_count;
            public GoodsDataViewHolder(View itemView) {
                super(itemView);
                goods_img= (ImageView) itemView.findViewById(R.id.iv_goods_img);
                goods_money= (TextView) itemView.findViewById(R.id.tv_goods_money);
                goods_name= (TextView) itemView.findViewById(R.id.tv_goods_name);
                goods_count= (TextView) itemView.findViewById(R.id.tv_goods_count);
            }
        }
    }
}
