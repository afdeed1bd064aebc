package com.valsarix.zkzntravelapp.bluetooth;

import android.content.SharedPreferences;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.valsarix.zkzntravelapp.MyApp;
import com.valsarix.zkzntravelapp.nfc.model.ApplyTradeNoRequest;
import com.valsarix.zkzntravelapp.nfc.model.RechargeConfirmRequest;
import com.valsarix.zkzntravelapp.nfc.model.RechargeRequest;
import com.valsarix.zkzntravelapp.nfc.model.RechargeResponse;
import com.valsarix.zkzntravelapp.nfc.utils.CommonUtil;
import com.valsarix.zkzntravelapp.nfc.utils.Commons;
import com.valsarix.zkzntravelapp.nfc.utils.DateUtil;
import com.valsarix.zkzntravelapp.nfc.utils.MoneyUtils;
import com.valsarix.zkzntravelapp.utils.Urls;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for recharging a transit card. It checks the card (YW099), requests an order (YW012),
 * sends the user to WeChat Pay or Alipay, asks for the write data (YW010) and confirms the write
 * (YW011). Every call goes to Urls.NFC_URL inside the same params envelope with uri, cityCode and
 * version.
 */
public class JzScanDeviceActivity extends AppCompatActivity implements View.OnClickListener {

    private RechargeResponse resp_recharge;
    private String cardType;
    private String payType;                   //充值支付方式
    private String cityCode;                  //城市code
    private String orderId;                    //充值订单号
    private String txnTime;                    //充值时间

    private String mTradeNo;                 //支付宝订单号
    private String mInfoSign;                 //阿里充值的tradeNo

    private String appid;
    private String prepayid;
    private String partnerid;
    private String noncestr;
    private String timestamp;
    private String Package;
    private String sign;

    private String phyType;
    private String physicsNo;                 //物理卡号
    private String crdcrtdate;               //制卡时间
    private String cardTypem1;
    private String cardNo;
    private String centerSn;                 //充值流水号
    private String tac;
    private String random;
    private String cardTradeAsn_rep;
    private String balance;
    private String keyver;
    private String tag;
    private String mac1;

    private boolean isWCard = false;
    private TextView recharge,card_no,card_balance;
    /**
     * Amount in fen. It is recalculated from cz_money in getOrderSign, or taken from a pending
     * order in checkCard.
     */
    private int money = 1000;                 //充值金额
    private String cz_money = "10";          //固定充值金额：例 10元

    private boolean isCard;

    private String lastRechargeTime;               //上次充值时间
    private String lastRechargeTac;                //上次充值tac
    private String mConsumeTime;                   //消费时间
    private String lastRechargeApdu;               //最后一条充值指令
    private String lastConsumeApdu;                //最后一条消费指令
    private String rechargeTerminalId;
    private String TERMINAL_ID;
    private String cardAsn;
    private String user_phone;
    private String latitude;
    private String longitude;
    private String mDeviceAddress;

    private final Handler mHandler;
    private final Handler cpuHandler;

    /**
     * The fields used here must already hold the weixinPayParams from a successful YW012 reply
     * with channel "05".
     */
    private void goToWeiXinPay() {
        final PayReq req = new PayReq();
        req.appId = appid;
        req.partnerId = partnerid;
        req.nonceStr = noncestr;
        req.prepayId = prepayid;
        req.timeStamp = timestamp;
        req.packageValue = Package;
        // The WeChat SDK returns extData unchanged in the pay response. This lets the response
        // handler recognise that the payment came from this recharge flow.
        req.extData = "fromJZBigBoothCharge";

        req.sign = sign;
        Toast.makeText(this, "正常调起支付", Toast.LENGTH_SHORT).show();
        MyApp.api.sendReq(req);
    }

    private void getOrderSign() {
        // The button stays disabled while an order is being requested, so a second tap cannot open
        // a second order. Each failure branch below makes it clickable again.
        recharge.setClickable(false);
        // The amount is kept in fen. cz_money "10" gives 10 × 100 = 1000, the value sent as
        // rechangeMoney. The cast drops any fraction left after multiplying.
        money = (int) (Double.valueOf(cz_money)*100);
        Log.e("tag","money:"+ money);
        // The check is done in yuan on the displayed balance, with ".00" stripped first. For
        // example, a balance of 995.00 plus 10 gives 1005, which is over 1000, so no order is
        // requested. The button is made clickable again before returning because line 105 disabled
        // it.
        if((Double.valueOf(card_balance.getText().toString().trim().replace(".00","").trim())+Double.valueOf(cz_money))>1000){
                recharge.setClickable(true);
            Toast.makeText(this, "为个人财产安全、账户金额不能超过一千元！", Toast.LENGTH_SHORT).show();
            return;
        }
        ApplyTradeNoRequest applyTradeNoRequest=new ApplyTradeNoRequest();
        applyTradeNoRequest.setBusCode(cityCode);
        applyTradeNoRequest.setCardNo(cardAsn);
        applyTradeNoRequest.setChannelType(payType);
        applyTradeNoRequest.setCityCode(cityCode);
        applyTradeNoRequest.setMobile(user_phone);
        applyTradeNoRequest.setPhysicsNo("00000000");
        applyTradeNoRequest.setRechangeMoney(money+"");
        Log.e("tag","NFC充值--->终端编号:"+ TERMINAL_ID);
        applyTradeNoRequest.setTerminalId(TERMINAL_ID);
        applyTradeNoRequest.setTrxDate(DateUtil.getCurTime());
        applyTradeNoRequest.setEqpid("1");
        applyTradeNoRequest.setMac(mDeviceAddress);
        applyTradeNoRequest.setLongitude(longitude+"");
        applyTradeNoRequest.setLatitude(latitude+"");

        String _cardNo = card_no.getText().toString();
        String _card_balance = card_balance.getText().toString().trim();
        // Same length rule as checkCard: 10 characters means orderType "0", anything else "1".
        if(_cardNo.length()==10){
            applyTradeNoRequest.setOrderType("0");
        }else{
            applyTradeNoRequest.setOrderType("1");
        }
        // The balance is sent in fen, converted from the displayed text.
        applyTradeNoRequest.setCardAmount(MoneyUtils.getFenNew(_card_balance));           //余额fen
        applyTradeNoRequest.setCrdcrtdate(crdcrtdate);
        applyTradeNoRequest.setCardClass(cardTypem1);
        Map<String,Object> params = new HashMap<>();
        params.put("json", applyTradeNoRequest);
        params.put("uri", "YW012");
        params.put("cityCode", "410800");
        params.put("version", "kongChongUpdate");
        Map<String, Object> _params = new HashMap<>();
        _params.put("params", params);
        String json = new Gson().toJson(_params);

        PostRequest<String> request =
             OkGo.post(Urls.NFC_URL);
        request.upJson(json).execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                String body = response.body();
                Log.e("tag",body);
                Map<String,Object> map = new HashMap<>();
                map = new Gson().fromJson(body, Map.class);
                String code = String.valueOf(map.get("code"));
                final String message = String.valueOf(map.get("msg"));
                // "code" is the gateway-level result. The business result is read from
                // result.retCode only once code is "000".
                if(!"000".equals(code))
                {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(JzScanDeviceActivity.this, ""+message, Toast.LENGTH_SHORT).show();
                        }
                    });

                    return;
                }
                Map<String,Object> result = (Map<String,Object>)map.get("result");
                if("00000".equals(result.get("retCode"))){
                    //充值请求成功
                    String channel = String.valueOf(result.get("channel"));
                    orderId = String.valueOf(result.get("orderId"));
                    txnTime  = String.valueOf(result.get("txnTime"));
                    // Channel "05" returns the WeChat Pay parameters, and "04" returns an Alipay
                    // tradeNo. Both also carry orderId and txnTime, which writeCard and
                    // confirm_Recharge send back later.
                    if("05".equals(channel)){

                        Map<String,Object> weixinPayParams = (Map<String,Object>)result.get("weixinPayParams");
                        Package = String.valueOf(weixinPayParams.get("package"));
                        appid = String.valueOf(weixinPayParams.get("appid"));
                        sign = String.valueOf(weixinPayParams.get("sign"));
                        partnerid = String.valueOf(weixinPayParams.get("partnerid"));
                        prepayid  = String.valueOf(weixinPayParams.get("prepayid"));
                        noncestr = String.valueOf(weixinPayParams.get("noncestr"));
                        timestamp = String.valueOf(weixinPayParams.get("timestamp"));

                        // The order is saved before payment starts, so its id, time, card and
                        // amount can still be read after control passes to the WeChat app.
                        // commit() writes synchronously, so the data is stored before the handler
                        // message is sent.
                        SharedPreferences.Editor edit = getSharedPreferences("nfcChongZhi",0).edit();
                        edit.putString("order_id",orderId);
                        edit.putString("txn_time",txnTime);
                        edit.putString("cardAsn",cardAsn);
                        edit.putString("payType",payType);
                        edit.putString("cardFee",money+"");
                        edit.commit();
                        Log.i("TAG充值-JzScanDevice-进入微信","onNewIntent: "+money);
                        mHandler.sendEmptyMessage(130);


                    }else if("04".equals(channel)){

                        mTradeNo = String.valueOf(result.get("tradeNo"));
                        orderId = String.valueOf(result.get("orderId"));
                        txnTime  = String.valueOf(result.get("txnTime"));
                        mInfoSign = String.valueOf(result.get("tradeNo"));

                        mHandler.sendEmptyMessage(110);                                                                 //阿里充值
                    }

                }else if("11111".equals(result.get("retCode")))//系统异常 无法交易
                {
                    recharge.setClickable(true);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(JzScanDeviceActivity.this, "系统异常，请您稍候再试！", Toast.LENGTH_SHORT).show();
                            Log.e("tag","系统异常，请您稍候再试！");
                        }
                    });

                }
                else
                {
                    recharge.setClickable(true);
                    final String messageresult = String.valueOf(result.get("retMsg"));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(JzScanDeviceActivity.this, "系统异常，请您稍候再试！", Toast.LENGTH_SHORT).show();
                            Log.e("tag",messageresult);
                        }
                    });
                }
            }
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                recharge.setClickable(true);
                // On a network failure the button is freed and the error is handed to mHandler
                // under code 99999.
                mHandler.sendEmptyMessage(99999);

            }
        });

    }
/**********************************************************充值流程start**************************************************************************/
    private void writeCard() {
        // This asks the server for the recharge write data. Card fields such as random, balance,
        // keyver, mac1 and tag, plus the last recharge and consume APDUs, must already be read
        // from the card. orderId and txnTime must come from the order step.
        RechargeRequest rechargeRequest=new RechargeRequest();
        rechargeRequest.setBusCode(cityCode);
        rechargeRequest.setCityCode(cityCode);
        rechargeRequest.setIssuerCode("02555010");
        rechargeRequest.setCardNo(cardAsn);
        rechargeRequest.setDomNo(random);
        rechargeRequest.setCardIndex(cardTradeAsn_rep);
        rechargeRequest.setCardLeft(balance);
            rechargeRequest.setKeyVer(keyver);
            rechargeRequest.setMac1(mac1);
            rechargeRequest.setMathFlag(tag);
        rechargeRequest.setMobile(user_phone);
        rechargeRequest.setPhysicsNo(physicsNo);
        rechargeRequest.setPhyType(phyType);
        rechargeRequest.setRechargeInfo(lastRechargeApdu);
        rechargeRequest.setTradeInfo(lastConsumeApdu);
        rechargeRequest.setTerminalId(TERMINAL_ID);
        rechargeRequest.setRechangeMoney(money+"");
        rechargeRequest.setChannelType(payType);
        rechargeRequest.setOrderId(orderId);
        rechargeRequest.setTxnTime(txnTime);
        rechargeRequest.setCardType(cardType);
        // eqpid is "0" here, while the order request in getOrderSign sends "1".
        rechargeRequest.setEqpid("0");

        Map<String,Object> params = new HashMap<>();
        params.put("json",rechargeRequest);
        params.put("uri","YW010");
        params.put("cityCode","410800");
         params.put("version","kongChongUpdate");
        Map<String,Object> _params = new HashMap<>();
        _params.put("params",params);
        String json = new Gson().toJson(_params);
        PostRequest<String> request =
                OkGo.post(Urls.NFC_URL);
        request.upJson(json).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                String body = response.body();
                Log.e("tag","充值请求返回："+body);
                Map<String,Object> map = new HashMap<>();
                 map = new Gson().fromJson(body, Map.class);
                String code = String.valueOf(map.get("code"));
                final String message = String.valueOf(map.get("msg"));
                if(!"000".equals(code))
                {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(JzScanDeviceActivity.this, message, Toast.LENGTH_SHORT).show();
                            // On a gateway error, initwrite receives the message, just as it does
                            // for a business failure below.
                            initwrite(message);
                        }
                    });

                    return;
                }
                Map<String,Object> result = (Map<String,Object>)map.get("result");

                // An empty result is only logged. No handler message is sent, so the flow does not
                // move on.
                if(result.size()!=0)
                {

                           if("00000".equals(result.get("retCode"))){
                               //充值请求成功
                               Log.e("tag","充值请求成功");
                               // The result map is turned back into JSON and parsed as
                               // RechargeResponse to get a typed object. confirm_Recharge reads
                               // resp_recharge later.
                               Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
                               String resultJson = gson.toJson(result);
                               resp_recharge = gson.fromJson(resultJson,RechargeResponse.class);
                               mHandler.sendEmptyMessage(10002);

                           }else
                           {

                               final String mMessageresult = (String)result.get("retMsg");
                               runOnUiThread(new Runnable() {
                                   @Override
                                   public void run() {
                                       Log.e("tag", "系统异常，请您稍候再试！"+mMessageresult);
                                       setGray("写卡失败");
                                       initwrite(mMessageresult);
                                   }
                               });



                           }

                       }else
                {
                      Log.e("tag", "000000:传输数据有误");

                       }

            }



            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mHandler.sendEmptyMessage(99999);
            }
        });
    }

    /**
     * This reports the write result to the server with result "0" and the card's tac and centerSn.
     * The reply is not read. The next handler step is sent right away without waiting for the
     * response.
     */
    private void confirm_Recharge() {
        Log.e("tag","tac"+tac+"-----centerSn"+centerSn);

        RechargeConfirmRequest confirmRequest=new RechargeConfirmRequest();
        confirmRequest.setBusCode(cityCode);
        confirmRequest.setCardNo(cardAsn);
        confirmRequest.setCardType(cardType);
        confirmRequest.setCenterSn(centerSn);
        confirmRequest.setCityCode(cityCode);
        // resp_recharge is set only by a successful writeCard reply, so this must run after that
        // reply has arrived.
        confirmRequest.setErrMsg(resp_recharge.getRetMsg());
        confirmRequest.setMobile(user_phone);
        confirmRequest.setPhysicsNo(physicsNo);
        confirmRequest.setPhyType(phyType);
        confirmRequest.setResult("0");
        confirmRequest.setTac(tac);
        confirmRequest.setTerminalId(TERMINAL_ID);
        confirmRequest.setRechangeMoney(money+"");
        confirmRequest.setChannelType(payType);
        confirmRequest.setOrderId(orderId);
        confirmRequest.setTxnTime(txnTime);
        Map<String,Object> params = new HashMap<>();
        params.put("json",confirmRequest);
        params.put("uri","YW011");
        params.put("cityCode","410800");
        params.put("version","kongChongUpdate");

        Map<String,Object> _params = new HashMap<>();
        _params.put("params",params);
        String json = new Gson().toJson(_params);
        PostRequest<String> request =
                OkGo.post(Urls.NFC_URL);
        request.upJson(json).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
            }

        });
        // isCard chooses which follow-up step mHandler gets: 9000 when true, 112221 when false.
        if (!isCard){
            mHandler.sendEmptyMessage(112221);
        }else {
            mHandler.sendEmptyMessage(9000);
        }

    }

    /****************************卡校验调接口start***********************************************************************/
    public void checkCard(final boolean isAuto) {
        final String _cardNo = card_no.getText().toString();
        String _cardBalance = card_balance.getText().toString().trim();
        final Map<String,Object> params = new HashMap<>();
        params.put("cardNo",_cardNo);                               //卡号  如果是M1卡，卡号是10位
        // cardIndex is filled from lastRechargeTime, the same value as writeTime.
        params.put("cardIndex",lastRechargeTime);                   //写卡序列号  必
        // A 10-character card number is treated as M1 (cardType "0") and also needs cardNoForM1.
        // Any other length is sent as CPU (cardType "1"). getOrderSign uses the same length rule
        // for orderType.
        if(_cardNo.length()==10){
            params.put("cardType","0");                             //卡种 必  0-M1  1-CPU
            Log.i("TAG--校验","checkCard: cardNo"+cardNo);
            params.put("cardNoForM1",cardNo);                       //票卡号 M1 必
        }else{
            params.put("cardType","1");
        }
        params.put("writeTime",lastRechargeTime);                   //写卡时间（终端充值/消费时间）必
        params.put("cardAmount", MoneyUtils.getFenNew(_cardBalance));       //余额
        params.put("tac",lastRechargeTac);                          //最后一次写卡tac码  必
        params.put("terminalId",rechargeTerminalId);                 //最后一次写卡终端编号 必
        params.put("consumeTime",mConsumeTime);                     //消费时间（消费小票打印时间）必

        // For YW099 the request map is turned into a JSON string first. That string is then placed
        // under "json", so it is encoded twice. YW010, YW011 and YW012 put the request object
        // itself under "json".
        String data = new Gson().toJson(params);
        Map<String ,Object> param = new HashMap<>();
        param.put("json",data);
        param.put("uri","YW099");
        param.put("cityCode","410800");
        param.put("version","kongChongUpdate");
        Map<String ,Object> map = new HashMap<>();
        map.put("params",param);
        String json = new Gson().toJson(map);
        PostRequest<String> request1 =
                OkGo.post(Urls.NFC_URL);
        request1.upJson(json).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // In auto mode this call only checks the card, so the button is freed as soon as
                // any reply arrives. In manual mode, a passing check goes straight on to
                // getOrderSign, which sets the button state itself.
                if(isAuto){
                    recharge.setClickable(true);
                }
                Log.i("TAG--校验","onSuccess: "+response.body());
                String body = response.body();
                final Map<String,Object> map = new Gson().fromJson(body, Map.class);
                String code = String.valueOf(map.get("code"));
               final String message = String.valueOf(map.get("msg"));
                if(!"000".equals(code)){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(JzScanDeviceActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }
                Map<String,Object> result = (Map<String,Object>) map.get("result");
                String retCode = String.valueOf(result.get("retCode"));
                String retMsg = String.valueOf(result.get("retMsg"));
                // C001 and C008 mean the check passed. Only a manual check (isAuto false) goes on
                // to request a new recharge order.
                if("C001".equals(retCode) || "C008".equals(retCode)){
                    if(!isAuto) {
                        getOrderSign();
                    }                                                                  //校验通过，申请充值订单
                }else if("C003".equals(retCode) || "C004".equals(retCode) || "C017".equals(retCode) || "C031".equals(retCode)){
                    List<Map<String,Object>>  orders = (List<Map<String, Object>>) result.get("orders");
                    if(orders != null && orders.size() == 1){
                        Map<String,Object> orderMap = orders.get(0);
                        // The pending order's amount, time, id, pay channel and card ASN replace
                        // the current values. The later write and confirm steps then send the old
                        // order's data, not a new one.
                        money = Integer.parseInt(String.valueOf(orderMap.get("cardFee")));
                        txnTime =String.valueOf(orderMap.get("txn_time"));
                        orderId = String.valueOf(orderMap.get("order_id"));
                        payType = String.valueOf(orderMap.get("paytype"));
                        cardAsn = String.valueOf(orderMap.get("cardAsn"));
                        CommonUtil.alert(JzScanDeviceActivity.this,  retMsg,new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //存在待完成支付的资金记录。写卡后上传卡流水确认
                                showdialog();
                                // isWCard marks that the write comes from a resumed order, not
                                // from a fresh payment.
                                isWCard = true;
                                cpuHandler.sendEmptyMessage(1001);
                            }
                        });
                    }
                }else {
                    // For any other code the message is shown. In auto mode, closing the dialog
                    // also closes this screen.
                    CommonUtil.alert(JzScanDeviceActivity.this,  retMsg,new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(isAuto) {
                                finish();
                            }
                        }
                    });
                }
            }


            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                recharge.setClickable(true);
                Toast.makeText(getApplicationContext(), Commons.NetError, Toast.LENGTH_SHORT).show();

            }
        });
    }

    /*********************************卡校验接口end*********************************************************************/

}
