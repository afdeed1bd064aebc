/*
 * Runs the annual-review flow for an elderly person's transit card against a remote service. A
 * click on the recharge view posts the card's stored fields to a status check. The returned code
 * decides the next step: verify the holder's ID number, fill the screen from server data and
 * prompt a rewrite, or alert and close. Other methods post a payment order, report a read result
 * and request card key data. Each stores server fields in shared instance fields and passes
 * control on by sending a numbered message to mmHandler, mHandler or cpuHandler. Every request
 * sends the loginId and ticket headers from mLoginId and mTicket, so both must be set before the
 * first click.
 */
package com.valsarix.zkzntravelapp.bluetooth;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.valsarix.zkzntravelapp.MainActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.common.Const;
import com.valsarix.zkzntravelapp.nfc.utils.CommonUtil;
import com.valsarix.zkzntravelapp.nfc.utils.Commons;
import com.valsarix.zkzntravelapp.utils.Utils;
import com.valsarix.zkzntravelapp.views.LoadingDialog;
import java.util.HashMap;
import java.util.Map;

/**
 * Activity that scans an elderly person's transit card:
 * it handles the server checks, identity verification, payment and card-key requests.
 */
public class JzOldManScanDeviceActivity extends AppCompatActivity implements View.OnClickListener{

    private TextView card_no;
    protected TextView tvName;
    protected TextView tvCheckTime;
    private TextView tvIdcard012;
    private EditText etIDCard6;
    private TextView recharge;
    private String cardAsn;
    private String cardTypem1;
    public String phone;
    private String nowTime;
    /**
     * Sent in the key request as its decimal string form under cardLeft.
     */
    private int CardLeft;
    /**
     * Sent in the key request as its decimal string form under cardIndex.
     */
    private int cardIndex;
    private String cardNo;
    /**
     * Sent to both the status check and the identity check; it becomes "80" when the status
     * check's 203 result has no residue.
     */
    private String residue;
    private String orderId;
    private String issueDate;
    /**
     * Sent as "time" or "preEndMonth" and parsed as an integer in getOldManCardKeyB, so it must be
     * a numeric string in the same year-then-month form as nowTime.
     */
    private String lastMonth;
    private String cardTicks;
    private String lastRechargeApdu;
    private String lastConsumeApdu;
    /**
     * Holds the first 12 characters of the server's ID number; checkUserInfo and PayInsurance
     * append the six characters in etIDCard6 to rebuild the full number.
     */
    private String idCard012;
    private String crdcrtdate;
    private String cardType;
    private String blackState;
    /**
     * Sent by confirm, then replaced by the centerSn that a successful key response returns.
     */
    private String centerSn;
    private String tradeDate;
    /**
     * Set from a successful key response just before cpuHandler receives message 1010.
     */
    private String keybList;
    private String idCard1;
    private String name;
    private String idCard;

    /**
     * Sent as "phone" in the payment order request.
     */
    private String user_phone;
    private String cardAuthCode;
    private String cityCode;

    /**
     * Receives the orderString from a successful payment order before message 9111 is sent.
     */
    private String mInfoSign;
    public String mTicket;
    public String mLoginId;
    private LoadingDialog loadingDialog;
    /**
     * Dismissed in both the success and the error path of the status check, so it must be non-null
     * by the time that response arrives.
     */
    ProgressDialog pd;
    private String uid;
    private final Handler mHandler;

    /**
     * Counts failed identity-check responses; it is compared before it is incremented, so failures
     * one to five show the server message and the sixth returns to MainActivity.
     */
    private int number;
    Handler mmHandler;
    /****************************************************************************************/
    private void showLoadingDialog(String message) {
        // Created on first use and then reused, so repeated calls show the same dialog instead of
        // stacking new ones.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(JzOldManScanDeviceActivity.this);
        }
        loadingDialog.show(message, true, false);
    }
    private void hideLoadingDialog() {
        // The null check makes hiding a no-op when no dialog has been shown yet.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
    private final Handler cpuHandler;

    /**
     * 异或校验
     */

    public String xorCheckout(String orlstr){
        // Empty or null input returns the four-letter text "null", not a null reference, so
        // callers cannot tell it apart from a result by type.
        if (TextUtils.isEmpty(orlstr)){
            return "null";
        }
        // The running XOR starts at zero, so a single byte comes back unchanged.
        int orl=Integer.parseInt("00",16);
        // Reads the input two hex characters at a time; an odd length throws at the last
        // substring, and non-hex characters throw NumberFormatException.
        for(int i=0;i<orlstr.length();i=i+2){
            String substring = orlstr.substring(i, i + 2);
            orl = orl^Integer.parseInt(substring,16);
        }
        Log.e("tag", "异或结果："+Integer.toHexString(orl).toUpperCase());
        String resultPara=Integer.toHexString(orl).toUpperCase();
        // Pads to two digits: "0102" gives 01 XOR 02 = 3, printed "3", returned "03"; "0102FF"
        // gives 3 XOR FF = "FC".
        if(resultPara.length()==1){
            resultPara="0"+resultPara;
        }
        return resultPara;
    }
    /****************************************************************************************/


    //十进制及十六进制的转换
    private String intToHex(int i){
        // Adds 2 before converting, so 9 gives 11, which is "b", padded to "0b"; the output is
        // lowercase, and values from 256 upward give three or more digits.
        String s = Integer.toHexString(2+i);
        if(s.length() == 1){
            s = "0" + s;
        }
        return s;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.about_back:
                finish();
                break;
            case R.id.tv_recharge:
                // The status request goes out only when isFastClick returns false, so a repeated
                // tap does not send it twice.
                if (!CommonUtil.isFastClick()) {
                    getOldCardCheckStatusSure();
                }
                break;
        }
    }

    private void getOldCardCheckStatusSure() {
        String localBlackFlag;
        // "A5" in blackState is sent as flag "1"; any other value, null included, is sent as "0".
        if("A5".equals(blackState)){
            localBlackFlag="1";
        }else{
            localBlackFlag="0";
        }
        Map<String, Object> params = new HashMap<>();
        params.put("time",lastMonth);
        params.put("crdcrtdate",crdcrtdate);
        params.put("cardId",cardAsn);
        params.put("cardType",cardTypem1);
        params.put("residue",residue);
        params.put("blackFlag",localBlackFlag);
        params.put("version","kongChongUpdate");
        Map<String, Object> json = new HashMap<>();
        json.put("params", params);
        // The body is wrapped as {"params":{...}}, the same shape every request in this activity
        // uses.
        String s = new Gson().toJson(json);
        OkGo.<String>post("https://api.transit.example:20608/zkcx_api/oldagecard/checkTime")
                .tag(JzOldManScanDeviceActivity.this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", "410800")
                .upJson(s)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Gson gson = new Gson();
                        Map map = gson.fromJson(response.body(), Map.class);
                        pd.dismiss();
                        // The casts assume code and msg are JSON strings; a numeric code here
                        // would throw ClassCastException, unlike checkUserInfo, which uses
                        // String.valueOf.
                        String code = (String) map.get("code");
                        String msg = (String) map.get("msg");
                        //无需办理年审，符合条件
                        if ("000".equals(code)) {
                            //校验自然人信息
                            checkUserInfo();
                        } else if ("201".equals(code)) {
                            // A 201 result replaces the order, name and ID fields and hands off
                            // through message 9099 on mmHandler without touching the views.
                            Map mapResult = (Map) map.get("result");
                            nowTime =(String)mapResult.get("nowTime");
                            orderId = (String) mapResult.get("orderId");
                            name = (String) mapResult.get("idCardName");
                            idCard = (String) mapResult.get("idCard");
                            mmHandler.sendEmptyMessage(9099);
                        } else if ("220".equals(code)) {
                            //校验自然人信息
                            checkUserInfo();
                        } else if ("203".equals(code)) {
                            Map mapResult = (Map) map.get("result");
                            // A 203 result is acted on only when it carries a non-empty time;
                            // otherwise the server message is shown in an alert that only
                            // dismisses.
                            if(!TextUtils.isEmpty((String) mapResult.get("time"))){
                                lastMonth = (String) mapResult.get("time");
                                nowTime = (String) mapResult.get("nowTime");
                                orderId = (String) mapResult.get("orderId");
                                name = (String) mapResult.get("idCardName");
                                idCard = (String) mapResult.get("idCard");
                                // When the server residue is present, both branches leave residue
                                // at its current local value; the server value matters only
                                // through this emptiness check.
                                if(TextUtils.isEmpty((String) mapResult.get("residue"))){
                                    residue="80";
                                }else{
                                    String serviceResidue = (String) mapResult.get("residue");
                                    if (TextUtils.equals(residue,serviceResidue)){
                                        residue=serviceResidue;
                                    }else{
                                        residue=residue;
                                    }
                                }
                                runOnUiThread(() -> {
                                    tvName.setText(name);
                                    tvCheckTime.setText(lastMonth);
                                    card_no.setText(cardAsn);
                                    // Requires an ID of at least 12 characters. For an
                                    // 18-character ID, the first 12 are kept, the screen shows the
                                    // first 6 plus six asterisks, and the last 6 go into the
                                    // locked edit field, so checkUserInfo rebuilds exactly 18
                                    // characters.
                                    idCard012 = idCard.substring(0,12);
                                    String idcardReplace = idCard012.substring(0, 6) + "******";
                                    tvIdcard012.setText(idcardReplace);
                                    etIDCard6.setText(idCard.substring(idCard.length()-6));
                                    etIDCard6.setEnabled(false);
                                });
                                // Message 9099 is sent only after the user confirms the rewrite
                                // alert.
                                CommonUtil.alert(JzOldManScanDeviceActivity.this, "年审状态异常，请重新写卡", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mmHandler.sendEmptyMessage(9099);
                                    }
                                });
                            }else{
                                CommonUtil.alert(JzOldManScanDeviceActivity.this, msg, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                            }
                        } else{
                            // For any other code, the check time and card number are still shown
                            // before the alert closes the activity.
                            runOnUiThread(() -> {
                                tvCheckTime.setText(lastMonth);
                                card_no.setText(cardAsn);
                            });

                            //年审状态不正常，告诉用户，点击确定关闭页面
                            CommonUtil.alert(JzOldManScanDeviceActivity.this, msg, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        pd.dismiss();

                        // A network failure also ends the screen once the alert is confirmed.
                        CommonUtil.alert(JzOldManScanDeviceActivity.this, Commons.NetError, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                    }
                });
    }

    private void checkUserInfo() {
        // If idCard012 was never set, string concatenation yields a value starting with "null",
        // which the pattern below rejects.
        String idCardInput = idCard012 + etIDCard6.getText().toString();
        if(!TextUtils.isEmpty(etIDCard6.getText().toString())){
            // The pattern accepts an 18-character number with century 18, 19 or 20 and a final
            // digit or X, or a 15-digit number; the day part admits 01 to 31 for any month.
            String regex0 = "(^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$)";
            if(idCardInput.matches(regex0)){
                Log.i("ApduExecutor","residue:"+residue);
                Map<String, Object> params = new HashMap<>();
                params.put("idName",name);
                params.put("idCard",idCardInput);
                params.put("cardId",cardAsn);
                // fileImg is sent as an empty string, so no image goes with this check.
                params.put("fileImg","");
                params.put("time",lastMonth);
                params.put("residue",residue);
                params.put("crdcrtdate",crdcrtdate);
                Map<String, Object> json = new HashMap<>();
                json.put("params", params);
                String s = new Gson().toJson(json);
                Log.i("camera","requestParam "+s);
                OkGo.<String>post("https://api.transit.example:20608/zkcx_api/oldagecard/checkUserCard")
                        .tag(JzOldManScanDeviceActivity.this)
                        .headers("loginId", mLoginId)
                        .headers("ticket", mTicket)
                        .headers("cityCode", "410800")
                        .upJson(s)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                String result = response.body();
                                Gson gson = new Gson();
                                Map map = gson.fromJson(result, Map.class);
                                // String.valueOf turns a missing code into "null", which falls
                                // into the failure branch and counts toward the attempt limit.
                                String code = String.valueOf(map.get("code"));
                                String msg = String.valueOf(map.get("msg"));
                                if ("000".equals(code)) {
                                    mmHandler.sendEmptyMessage(9010);
                                } else if ("201".equals(code)) {

                                    Map mapResult = (Map) map.get("result");
                                    nowTime = (String) mapResult.get("nowTime");
                                    orderId = (String) mapResult.get("orderId");
                                    name = (String) mapResult.get("idCardName");
                                    idCard1 = (String) mapResult.get("idCard");
                                    // This 201 branch stores the ID in idCard1 and posts 9099 on
                                    // mHandler, whereas the status check's 201 branch uses idCard
                                    // and mmHandler.
                                    mHandler.sendEmptyMessage(9099);

                                } else {
                                    runOnUiThread(() -> {
                                        // The limit is tested before the increment below, so the
                                        // count also rises when the activity is about to finish.
                                        if(number>=5){
                                            Toast.makeText(JzOldManScanDeviceActivity.this, "错误次数超过限制", Toast.LENGTH_SHORT).show();
                                            startActivity(new Intent(JzOldManScanDeviceActivity.this,MainActivity.class));
                                            finish();
                                        }else{
                                            Toast.makeText(JzOldManScanDeviceActivity.this, msg, Toast.LENGTH_SHORT).show();
                                        }
                                        number++;
                                    });

                                }
                            }

                            @Override
                            public void onError(com.lzy.okgo.model.Response<String> response) {
                                super.onError(response);
                                runOnUiThread(() -> Toast.makeText(JzOldManScanDeviceActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show());
                            }
                        });



            }else{
                Toast.makeText(getApplicationContext(), "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(getApplicationContext(), "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
        }
    }

    private  void PayInsurance(){
        // Name is taken from the displayed text, so it reflects whatever the status check last put
        // on screen.
        name=tvName.getText().toString();
        String idCardInput = idCard012 + etIDCard6.getText().toString();
        Map<String, Object> params = new HashMap<>();
        params.put("phone",user_phone);
        params.put("idName",name);
        params.put("idCard",idCardInput);
        params.put("cardId",cardAsn);
        params.put("time",lastMonth);
        // payType is sent as a JSON number, unlike the string values around it.
        params.put("payType",1);
        Map<String, Object> json = new HashMap<>();
        json.put("params", params);
        String s = new Gson().toJson(json);
        OkGo.<String>post("https://api.transit.example:20608/zkcx_api/oldagecard/payOrderCard")
                .tag(JzOldManScanDeviceActivity.this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", "410800")
                .upJson(s)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response1) {
                        Gson gson = new Gson();
                        Map map = gson.fromJson(response1.body(), Map.class);
                        String code = (String) map.get("code");
                        String msg = (String) map.get("msg");
                        // On "000", orderId is replaced by the payment order's id before message
                        // 9111 is sent.
                        if ("000".equals(code)) {
                            Map mapresult=(Map)map.get("result");
                            orderId=(String)mapresult.get("orderId");
                            mInfoSign=(String)mapresult.get("orderString");
                            mmHandler.sendEmptyMessage(9111);
                        } else if("109".equals(code)){
                            // Code "109" passes the server message to Utils.getDeviceAuth instead
                            // of showing a toast.
                            Utils.getDeviceAuth(JzOldManScanDeviceActivity.this, msg);
                        }else{
                            runOnUiThread(() -> Toast.makeText(JzOldManScanDeviceActivity.this, msg, Toast.LENGTH_SHORT).show());
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        runOnUiThread(() -> Toast.makeText(JzOldManScanDeviceActivity.this, Commons.NetError, Toast.LENGTH_SHORT).show());
                    }
                });
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Both resume and pause make the recharge view clickable again, so it is never left
        // disabled across a lifecycle change.
        recharge.setClickable(true);
    }
    @Override
    protected void onPause() {
        super.onPause();
        recharge.setClickable(true);
    }

    /**
     * 上报读卡结果，然后进入下一步
     */
    private void confirm() {
        // The inner record is serialized to a string and sent as the "json" field next to uri
        // "YW052", so the server receives JSON inside JSON.
        Map<String, Object> json = new HashMap<>();
        json.put("telphone", phone);
        json.put("terminalId", Const.TERMINAL_JZ_ID);
        json.put("physicsNo",uid);
        json.put("cardNo",cardNo);
        json.put("cardType",cardType);
        json.put("cardId", cardAsn);
        json.put("centerSn", centerSn);
        // Always reports result "0" with an empty errMsg.
        json.put("result", "0");
        json.put("errMsg","");
        String s = new Gson().toJson(json);
        Log.i("ApduExecutor","未加密字段"+s);
        Map<String, Object> params = new HashMap<>();
        params.put("json", s);
        params.put("uri","YW052");
        params.put("cityCode","410800");
        Map<String, Object> json1 = new HashMap<>();
        json1.put("params", params);
        String s1 = new Gson().toJson(json1);

        String url = "https://api.transit.example:20608/zkcx_api/oldagecard/readCharge";
        // The response is ignored and no tag is set, so this report cannot be cancelled by tag or
        // checked for errors.
        OkGo.<String>post(url)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", "410800")
                .upJson(s1)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                    }
                });
        // Sent right after the request is queued, without waiting for the report to finish.
        mmHandler.sendEmptyMessage(90009);

    }
    public void getOldManCardKeyB() {
        Map<String, Object> json1 = new HashMap<>();
        json1.put("telphone", phone);
        json1.put("orderId", orderId);
        json1.put("terminalId",Const.TERMINAL_JZ_ID);
        json1.put("physicsNo",uid);
        json1.put("cardNo",cardNo);
        json1.put("cardId",cardAsn);
        json1.put("cardAuthCode", cardAuthCode);
        json1.put("cityCode", cityCode);
        json1.put("issueDate", issueDate);
        json1.put("cardType",  cardTypem1);
        json1.put("preEndMonth",lastMonth);
        json1.put("timesType","01");
        json1.put("creditMoney","0");
        // Both values must be numeric strings; null or non-digit text throws NumberFormatException
        // before any request is sent.
        Integer lastMonth1 = new Integer(lastMonth);
        Integer yearMonth1 = new Integer(nowTime);
        // When the last valid month equals the current month, the start month becomes the next
        // month; otherwise startMonth is nowTime as given.
        if (lastMonth1.intValue() == yearMonth1.intValue()) {
            // nowTime is split as a four-digit year followed by the month.
            String m = nowTime.substring(0, 4);
            Integer yearint = new Integer(m);
            String p = nowTime.substring(4);
            Integer monthint = new Integer(p);
            monthint = monthint.intValue() + 1;
            // Months 1 to 9 after the increment get a zero re-added, so a nowTime ending in 08
            // gives a start month ending in 09.
            if (monthint.intValue() < 10 ) {
                //现在的时间+1，启用时间
                json1.put("startMonth", m + "0" + monthint);
            } else {   //月份为两位数或跨年
                if(monthint.intValue() <= 12  ){
                    json1.put("startMonth", m + monthint);
                }else {
                    // A nowTime ending in 12 gives month 13, which becomes month 1 of the next
                    // year, written with a leading zero as 01.
                    monthint = monthint.intValue() - 12;
                    yearint = yearint.intValue() + 1;
                    if (monthint.intValue() < 10) {
                        json1.put("startMonth", yearint + "0" + monthint);
                    } else {
                        json1.put("startMonth", "" + yearint + monthint);
                    }
                }
            }
        } else {
            json1.put("startMonth", nowTime);
        }
        // Fixed credit values are sent unchanged on every request.
        json1.put("creditAmount", "12");
        json1.put("creditTimes", "80");
        json1.put("creditPrice", "0");
        json1.put("cardLeft",CardLeft+"");
        json1.put("cardTicks",cardTicks);
        json1.put("cardIndex",cardIndex+"");
        json1.put("rechargeInfo",lastRechargeApdu);
        json1.put("tradeInfo",lastConsumeApdu);
        json1.put("eqpid","1");
        String s1 = new Gson().toJson(json1);

        Log.i("ApduExecutor","未加密字段"+s1);
        Map<String, Object> params = new HashMap<>();
        params.put("json", s1);
        // Uses the same endpoint as confirm; only the uri "YW051" and the inner fields differ.
        params.put("uri","YW051");
        params.put("cityCode","410800");
        Map<String, Object> json2 = new HashMap<>();
        json2.put("params", params);
        String s2 = new Gson().toJson(json2);
        String url = "https://api.transit.example:20608/zkcx_api/oldagecard/readCharge";
        OkGo.<String>post(url)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", "410800")
                .upJson(s2)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String result = response.body();
                        Log.i("ApduExecutor","数据"+result);
                        // An empty body is treated as a timeout: a toast asks the user to place
                        // the card again, and nothing else runs.
                        if (TextUtils.isEmpty(result)) {
                            Log.i("ApduExecutor","超时，得到数据为空");
                            Toast.makeText(getApplicationContext(), "网络超时，请重新贴放卡片", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        Map<String, String> body = new HashMap();
                        Gson gson = new Gson();
                        // Gson fills this map from the JSON, so the String types are not checked
                        // here; code, msg and result must all be JSON strings.
                        body = gson.fromJson(result, Map.class);
                        String code = body.get("code");
                        final String msg = body.get("msg");
                        if ("000".equals(code)) {
                            // The result must be a JSON-encoded string that is parsed a second
                            // time; a nested object here would fail the String read.
                            String bodyresult = body.get("result");
                            Log.i("ApduExecutor","onSuccess: "+bodyresult);
                            Map<String, String> bodyresult1 = new HashMap();
                            bodyresult1 = gson.fromJson(bodyresult, Map.class);
                            // Only retCode "0" stores the center serial, trade date and key list
                            // and moves on by sending 1010 to cpuHandler.
                            if ("0".equals(bodyresult1.get("retCode"))) {
                                centerSn = bodyresult1.get("centerSn");
                                tradeDate = bodyresult1.get("tradeDate");
                                keybList = bodyresult1.get("keybList");
                                cpuHandler.sendEmptyMessage(1010);
                            } else {
                                // Any other retCode shows retMsg both as a toast and in an alert
                                // that has no click action.
                                final String messageresult = bodyresult1.get("retMsg");
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getApplicationContext(), messageresult, Toast.LENGTH_SHORT).show();
                                    }
                                });
                                CommonUtil.alert(JzOldManScanDeviceActivity.this, messageresult,null);
                            }
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(JzOldManScanDeviceActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        // Network errors show a toast only; no state is changed and no handler
                        // message is sent.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(JzOldManScanDeviceActivity.this, "网络请求异常，请稍后再试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }
}
