/*
 * Checks a cardholder's identity against a server, creates a payment order, and then asks the
 * server's readCharge endpoint for card keys (uri YW050 and YW051), reporting the outcome with
 * YW052. Each step runs asynchronously through OkGo. On success it stores the returned values in
 * fields and posts a numbered message to one of three Handlers, which start the next step. Card
 * values such as uid, cardNo, cardAsn, cardTypem1, lastMonth and nowTime must already be set
 * before these requests are built, because every request reads them directly. The usual order is:
 * identity check (9010), payment order (9111), key A (9999), key B (1010), confirm (90009).
 */
package com.valsarix.zkzntravelapp.bluetooth;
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
import java.util.HashMap;
import java.util.Map;

/**
 * Fields act as shared state between the request builders and the response callbacks, so a value
 * written by one response (centerSn, orderId, keyaList, keybList) is read by a later request.
 */
public class JzOldManScanDeviceActivityCopy extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds the typed tail of the ID number, which checkUserInfo and PayInsurance append to
     * idCard012 to form the full number.
     */
    private EditText etIDCard6;
    private String name;
    private String idCard012;
    protected TextView tvName;
    public String phone, mLoginId, mTicket;
    private String user_phone;
    private String orderId;
    private String mInfoSign;
    private String cardAuthCode;
    private String cardTypem1;
    private String cardAsn;
    private String residue;
    private String cardNo;
    private String uid;
    private String cardType;
    private String lastMonth;
    private String crdcrtdate;
    /**
     * Counts identity-check mismatches and is incremented after each one; when a mismatch arrives
     * with number already at 5 or more, the activity goes back to MainActivity.
     */
    private int number;
    /**
     * centerSn is overwritten by both the key A and the key B responses, and confirm sends
     * whichever value was stored last.
     */
    private String centerSn, tradeDate, keybList, cityCode, issueDate, cityCodes, nowTime, keyaList, lastRechargeApdu, lastConsumeApdu, cardTicks;
    private int cardIndex, CardLeft;
    private TextView recharge;
    /**
     * Decides whether the key A success message 9999 goes to cpuHandler or to mHandler.
     */
    private boolean isWCard;
    private final Handler mHandler;
    Handler mmHandler;
    private final Handler cpuHandler;

    /**
     * XORs the input two hex characters at a time, so "0102" gives 0x01^0x02 = 0x03 and returns
     * "03". Empty or null input returns the literal text "null". An odd length makes the last
     * substring call throw, and non-hex characters make parseInt throw.
     */
    public String xorCheckout(String xor) {
        if (TextUtils.isEmpty(xor)) {
            return "null";
        }
        //定义初始字节
        int xorCode = Integer.parseInt("00", 16);
        //循环获取异或结果
        for (int i = 0; i < xor.length(); i = i + 2) {
            xorCode ^= Integer.parseInt(xor.substring(i, i + 2), 16);
        }
        //十进制转十六进制
        Log.e("tag", "异或结果：" + Integer.toHexString(xorCode).toUpperCase());
        // toHexString drops leading zeros, so a result such as 0x3 becomes "3" and is padded to
        // "03" below, giving a two-character uppercase byte.
        String checkout = Integer.toHexString(xorCode).toUpperCase();
        if (checkout.length() == 1) {//校验位不足位的补位
            checkout = "0" + checkout;
        }
        return checkout;
    }

    //将i+2转为至少两位的十六进制字符串
    private String intToHex(int i) {
        String str = "" + Integer.toHexString(i + 2);
        if (str.length() == 1) {
            str = "0" + str;
        }
        return str;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.about_back:
                finish();
                break;
            case R.id.tv_recharge:
                // isFastClick suppresses repeated taps so that only one identity check is sent per
                // burst of clicks.
                if (!CommonUtil.isFastClick()) {
                    checkUserInfo();
                }
                break;
        }
    }

    private void checkUserInfo() {
        // Built before the empty check, so idCard012 plus the tail is what the pattern below is
        // tested against.
        final String idCard = idCard012 + etIDCard6.getText().toString();
        if (TextUtils.isEmpty(etIDCard6.getText().toString())) {
            Toast.makeText(getApplicationContext(), "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
        } else if (idCard.matches("(^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$)|(^[1-9]\\d{5}\\d{2}((0[1-9])|(10|11|12))(([0-2][1-9])|10|20|30|31)\\d{3}$)")) {
            //验证用户信息
            Log.i("ApduExecutor", "residue:" + residue);
            // Reached only if the full number matches either an 18-character form (century 18, 19
            // or 20, month 01–12, a valid day pattern, last char a digit or X/x) or a 15-digit
            // form without a century.
            Map<String, Object> requestList2 = new HashMap<>();
            requestList2.put("idName", name);
            requestList2.put("idCard", idCard);
            requestList2.put("cardId", cardAsn);
            requestList2.put("fileImg", "");
            requestList2.put("time", lastMonth);
            requestList2.put("residue", residue);
            requestList2.put("crdcrtdate", crdcrtdate);
            Map<String, Object> map = new HashMap<>();
            map.put("params", requestList2);
            final String requestParam = new Gson().toJson(map);
            Log.i("camera", "requestParam " + requestParam);
            // The same loginId and ticket headers go on every request in this class, so these
            // fields must be set before any request is sent.
            OkGo.<String>post("https://cloud.transit.example:20608/zkcx_api/oldagecard/checkUserCard").tag(this)
                    .headers("loginId", mLoginId)
                    .headers("ticket", mTicket)
                    .headers("cityCode", "410800")
                    .upJson(requestParam)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String body = response.body();
                            // Gson parses untyped JSON into a Map, and String.valueOf turns a
                            // missing code into "null", which falls into the mismatch branch. Only
                            // a JSON string "000" matches, because a numeric code would arrive as
                            // a Double such as 0.0.
                            Map<String, Object> map = new Gson().fromJson(body, Map.class);
                            String code = String.valueOf(map.get("code"));
                            final String msg = String.valueOf(map.get("msg"));
                            if ("000".equals(code)) {
                                mmHandler.sendEmptyMessage(9010);
                            } else {
                                //信息不匹配
                                JzOldManScanDeviceActivityCopy.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // number is checked before the increment below, so
                                        // mismatches one through five show the server message and
                                        // the sixth leaves the screen.
                                        if (number >= 5) {
                                            Toast.makeText(JzOldManScanDeviceActivityCopy.this, "错误次数超过限制", Toast.LENGTH_SHORT).show();
                                            Intent intent = new Intent(JzOldManScanDeviceActivityCopy.this, MainActivity.class);
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            Toast.makeText(JzOldManScanDeviceActivityCopy.this, msg, Toast.LENGTH_SHORT).show();
                                        }
                                        number++;
                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            JzOldManScanDeviceActivityCopy.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(JzOldManScanDeviceActivityCopy.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    });
        } else {
            Toast.makeText(getApplicationContext(), "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
        }
    }

    private void PayInsurance() {
        // Re-reads the name from tvName, so the order uses whatever is currently displayed rather
        // than the name sent in checkUserInfo.
        name = tvName.getText().toString();
        String idCard = idCard012 + etIDCard6.getText().toString();
        Map<String, Object> requestList = new HashMap<>();
        requestList.put("phone", user_phone);
        requestList.put("idName", name);
        requestList.put("idCard", idCard);
        requestList.put("cardId", cardAsn);
        requestList.put("time", lastMonth);
        //固定传1
        requestList.put("payType", 1);
        Map<String, Object> map = new HashMap<>();
        map.put("params", requestList);
        String requestParam = new Gson().toJson(map);

        OkGo.<String>post("https://cloud.transit.example:20608/zkcx_api/oldagecard/payOrderCard").tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", "410800")
                .upJson(requestParam)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        Map<String, Object> map = new Gson().fromJson(body, Map.class);
                        // Here code and msg are cast to String, so a non-string code in the reply
                        // throws ClassCastException instead of being compared.
                        String code = (String) map.get("code");
                        final String msg = (String) map.get("msg");
                        if ("000".equals(code)) {
                            // The order id and the orderString, stored as mInfoSign, are kept in
                            // fields for the next step triggered by message 9111. A successful
                            // reply without a result object throws when result.get is called.
                            Map<String, Object> result = (Map<String, Object>) map.get("result");
                            orderId = (String) result.get("orderId");
                            mInfoSign = (String) result.get("orderString");
                            mmHandler.sendEmptyMessage(9111);
                        } else if ("109".equals(code)) {
                            // Code 109 hands the server message to Utils.getDeviceAuth instead of
                            // showing it as a toast.
                            Utils.getDeviceAuth(JzOldManScanDeviceActivityCopy.this, msg);
                        } else {
                            JzOldManScanDeviceActivityCopy.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(JzOldManScanDeviceActivityCopy.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        JzOldManScanDeviceActivityCopy.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(JzOldManScanDeviceActivityCopy.this, Commons.NetError, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The recharge button is made clickable again on both resume and pause, so it is always
        // active when the screen is shown again.
        recharge.setClickable(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        recharge.setClickable(true);
    }

    private void confirm() {
        // Reports result "0" with an empty errMsg, using centerSn from the latest key response.
        // The card fields are sent as a JSON string nested inside params with uri YW052.
        Map<String, Object> requestCof = new HashMap<>();
        requestCof.put("telphone", user_phone);
        requestCof.put("terminalId", Const.TERMINAL_JZ_ID);
        requestCof.put("physicsNo", uid);
        requestCof.put("cardNo", cardNo);
        requestCof.put("cardType", cardType);
        requestCof.put("cardId", cardAsn);
        requestCof.put("centerSn", centerSn);
        requestCof.put("result", "0");
        requestCof.put("errMsg", "");
        String data = new Gson().toJson(requestCof);
        Log.i("ApduExecutor", "未加密字段" + data);
        Map<String, Object> map2 = new HashMap<>();
        map2.put("json", data);
        map2.put("uri", "YW052");
        map2.put("cityCode", "410800");
        Map<String, Object> map = new HashMap<>();
        map.put("params", map2);
        String requestParam = new Gson().toJson(map);
        OkGo.<String>post("https://cloud.transit.example:20608/zkcx_api/oldagecard/readCharge").headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", "410800")
                .upJson(requestParam)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {


                    }
                });
        // Posted right after the request is queued, so message 90009 never waits for the reply,
        // and the empty onSuccess ignores whatever the server returns.
        mmHandler.sendEmptyMessage(90009);
    }

    // 读取密钥B的
    public void getOldManCardKeyB() {
        // 组装请求JSON
        Map<String, Object> writeMap = new HashMap<>();
        // Uses user_phone and cityCode, while getOldManCardKeyA uses user_phone and cityCodes, so
        // each city code must be filled before its own request.
        writeMap.put("telphone", user_phone);
        writeMap.put("orderId", orderId);
        writeMap.put("terminalId", Const.TERMINAL_JZ_ID);
        writeMap.put("physicsNo", uid);
        writeMap.put("cardNo", cardNo);
        writeMap.put("cardId", cardAsn);
        writeMap.put("cardAuthCode", cardAuthCode);
        writeMap.put("cityCode", cityCode);
        writeMap.put("issueDate", issueDate);
        writeMap.put("cardType", cardTypem1);
        writeMap.put("preEndMonth", lastMonth);
        writeMap.put("timesType", "01");
        writeMap.put("creditMoney", "0");

        // 计算开始月份：同一月充值时startMonth取下一月，否则取nowTime
        Integer lastM = new Integer(lastMonth);
        Integer nowM = new Integer(nowTime);
        // When the card's last paid month equals the current month, the new period starts the
        // following month. Otherwise it starts at nowTime.
        if (lastM.intValue() == nowM.intValue()) {
            //说明是同一月充值，startMonth不需要用nowtime了，用nowtime+1
            String y = nowTime.substring(0, 4);
            String m = nowTime.substring(4);
            int yint = new Integer(y);
            int mint = new Integer(m);
            //判断月份是否会变成13
            mint = mint + 1;
            // A month below 10 gets a leading zero, so month 05 plus one gives "06" after the
            // year.
            if (mint < 10) {
                writeMap.put("startMonth", y + '0' + mint);
            } else if (mint > 12) {
                int mintt = mint - 12;
                if (mintt < 10) {
                    yint++;
                    writeMap.put("startMonth", yint + "0" + mintt);
                } else {
                    yint++;
                    writeMap.put("startMonth", yint + "" + mintt);
                }

            } else {
                // Months 10 to 12 already have two digits and are appended without padding.
                writeMap.put("startMonth", y + mint);
            }
        } else {
            writeMap.put("startMonth", nowTime);
        }
        writeMap.put("creditAmount", "12");
        writeMap.put("creditTimes", "80");
        writeMap.put("creditPrice", "0");
        // The int counters are sent as decimal strings inside the nested JSON.
        writeMap.put("cardLeft", CardLeft + "");
        writeMap.put("cardTicks", cardTicks);
        writeMap.put("cardIndex", cardIndex + "");
        writeMap.put("rechargeInfo", lastRechargeApdu);
        writeMap.put("tradeInfo", lastConsumeApdu);
        writeMap.put("eqpid", "1");
        // The request body is encoded twice: the field map goes into a JSON string under "json",
        // and that string is wrapped in params with uri YW051.
        String data = new Gson().toJson(writeMap);
        Map<String, Object> requestlist5 = new HashMap<String, Object>();
        requestlist5.put("json", data);
        requestlist5.put("uri", "YW051");
        requestlist5.put("cityCode", "410800");

        Map<String, Object> map5 = new HashMap<>();
        map5.put("params", requestlist5);

        String requestParam5 = new Gson().toJson(map5);
        OkGo.<String>post("https://cloud.transit.example:20608/zkcx_api/oldagecard/readCharge").headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", "410800")
                .upJson(requestParam5)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String jiekou5data = response.body();
                        // An empty body is treated as a timeout, and the write-failure alert asks
                        // the user to place the card again.
                        if (TextUtils.isEmpty(jiekou5data)) {
                            Log.i("ApduExecutor", "超时，得到数据为空");
                            initwrite("网络超时，请重新贴放卡片");
                        } else {
                            Map<String, Object> map = new HashMap<>();
                            Gson gson = new Gson();
                            Map<String, Object> mapp = gson.fromJson(jiekou5data, Map.class);
                            String code = (String) mapp.get("code");
                            final String message = (String) mapp.get("msg");
                            if (!"000".equals(code)) {
                                JzOldManScanDeviceActivityCopy.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        initwrite(message);
                                    }
                                });
                            } else {
                                // result is itself a JSON string, so it is parsed a second time;
                                // retCode "0" inside it marks success even after an outer "000".
                                String result6 = (String) mapp.get("result");
                                Map<String, Object> map2 = new HashMap<>();
                                map2 = gson.fromJson(result6, Map.class);
                                if ("0".equals(map2.get("retCode"))) {
                                    // centerSn, tradeDate and keybList are stored before message
                                    // 1010, so the cpuHandler step can read them.
                                    centerSn = (String) map2.get("centerSn");
                                    tradeDate = (String) map2.get("tradeDate");
                                    keybList = (String) map2.get("keybList");
                                    cpuHandler.sendEmptyMessage(1010);
                                } else {
                                    // A failing retMsg is shown both as a toast and in the
                                    // write-failure alert, which closes the screen.
                                    final String messageresult = (String) map2.get("retMsg");
                                    JzOldManScanDeviceActivityCopy.this.runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            Toast.makeText(JzOldManScanDeviceActivityCopy.this.getApplicationContext(), messageresult, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                    initwrite(messageresult);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        JzOldManScanDeviceActivityCopy.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                initwrite("网络请求异常，请稍后再试");
                            }
                        });
                    }
                });
    }

    /**
     * 向服务器请求A密钥
     */
    public void getOldManCardKeyA() {
        // 组装请求JSON
        Map<String, Object> writeMap = new HashMap<>();
        // The key A request uses the same double encoding as key B, but with uri YW050 and no
        // order or balance fields.
        writeMap.put("telphone", user_phone);
        writeMap.put("terminalId", Const.TERMINAL_JZ_ID);
        writeMap.put("physicsNo", uid);
        writeMap.put("cardType", cardTypem1);
        writeMap.put("cardNo", cardNo);
        writeMap.put("cardId", cardAsn);
        writeMap.put("cityCode", cityCodes);
        writeMap.put("cardAuthCode", cardAuthCode);
        String data = new Gson().toJson(writeMap);
        Map<String, Object> requestlist4 = new HashMap<String, Object>();
        requestlist4.put("json", data);
        requestlist4.put("uri", "YW050");
        requestlist4.put("cityCode", "410800");

        Map<String, Object> map4 = new HashMap<>();
        map4.put("params", requestlist4);

        String requestParam4 = new Gson().toJson(map4);
        OkGo.<String>post("https://cloud.transit.example:20608/zkcx_api/oldagecard/readCharge").tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", "410800")
                .upJson(requestParam4)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String jiekou4data = response.body();
                        if (TextUtils.isEmpty(jiekou4data)) {
                            Log.e("tag", "超时，得到数据为空");
                            Toast.makeText(JzOldManScanDeviceActivityCopy.this.getApplicationContext(), "网络超时，请重新贴放卡片", Toast.LENGTH_SHORT).show();
                        } else {
                            Map<String, Object> map = new HashMap<>();
                            Gson gson = new Gson();
                            Map<String, Object> mapp = gson.fromJson(jiekou4data, Map.class);
                            String code = (String) mapp.get("code");
                            // result is read before code is checked, but it is only parsed when
                            // code is "000".
                            String result2 = (String) mapp.get("result");
                            final String message = (String) mapp.get("msg");
                            if (!"000".equals(code)) {
                                JzOldManScanDeviceActivityCopy.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(JzOldManScanDeviceActivityCopy.this, message, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } else {
                                Map<String, Object> map2 = new HashMap<>();
                                map2 = gson.fromJson(result2, Map.class);
                                // retCode and retMsg come from the inner JSON, and the outer msg
                                // is used only for the non-"000" case.
                                String retCode = (String) map2.get("retCode");
                                String retMsg = (String) map2.get("retMsg");
                                if ("0".equals(retCode)) {
                                    // keyaList and centerSn must be stored before 9999 is posted,
                                    // because the step that handles that message comes after this
                                    // write.
                                    centerSn = (String) map2.get("centerSn");
                                    keyaList = (String) map2.get("keyaList");
                                    if (isWCard){
                                        cpuHandler.sendEmptyMessage(9999);
                                    }else {
                                        mHandler.sendEmptyMessage(9999);
                                    }
                                } else if ("null".equals(retMsg)) {
                                    initwrite("服务器数据异常，请稍后再试!");
                                } else {
                                    initwrite(retMsg);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        JzOldManScanDeviceActivityCopy.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(JzOldManScanDeviceActivityCopy.this, Commons.NetError, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }


}
