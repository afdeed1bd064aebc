package com.valsarix.zkzntravelapp.bluetooth;

import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.valsarix.zkzntravelapp.nfc.common.Const;
import com.valsarix.zkzntravelapp.nfc.model.RechargeResponse;
import com.valsarix.zkzntravelapp.nfc.model.UpdateFileRequest;
import com.valsarix.zkzntravelapp.nfc.model.UpdateFileResponse;
import com.valsarix.zkzntravelapp.nfc.model.UpdateFileResultRequest;
import com.valsarix.zkzntravelapp.nfc.utils.CommonUtil;
import com.valsarix.zkzntravelapp.nfc.utils.Commons;
import com.valsarix.zkzntravelapp.nfc.utils.Converter;
import com.valsarix.zkzntravelapp.nfc.utils.DataSwitch;
import com.valsarix.zkzntravelapp.utils.Urls;
import com.valsarix.zkzntravelapp.utils.UtilTool;
import java.util.HashMap;
import java.util.Map;

public class JzScanDeviceActivity extends AppCompatActivity implements View.OnClickListener {

    private String user_phone;
    private String cardNo;

    private String mDeviceAddress;
    /**
     * Tag for component
     */
    private String tag;
    private String cardAsn;// 正反序计算cardAsn
    private String uid;
    private String cardAuthCode;
    private String cardType;

    private int money = 1000;//充值金额
    private String cityCode;//城市代码
    private String cardTradeAsn_or;//正反序
    private String phyType;
    private String physicsNo;


    private String month19;
    private String resp19;
    private String random19;
    private String orderId;
    private String payType;
    private String centerSn;
    private String TERMINAL_ID;
    private String update19Result;
    private String keybList;
    private String tradeDate;

    /**
     * 充值response
     */
    private RechargeResponse resp_recharge;

    /**
     * 更新19文件response
     */
    private UpdateFileResponse Response_updateFile19;

    /**
     * 上次充值票卡状态(apdu)
     */
    private String lastRechargeApdu;
    /**
     * 上次消费票卡状态(apdu)
     */
    private String lastConsumeApdu;
    /**
     * 交易时间
     */
    private String txnTime;

    private String CardBalance;
    private int CardLeft;

    private final Handler mHandler;
    private final Handler cpuHandler;


    /**
     * 更新19文件请求
     *
     * @throws Exception
     */

    private void updateFile19() throws Exception {
        Log.e("tag", resp_recharge.getTradeData());
        String ApduCmd = getApduCmd19(resp_recharge.getTradeData());//19文件更新命令
        // The sleeps space out the two card reads; both run on the calling thread and block it for
        // about 200 ms, so this method must not run on the UI thread.
        Thread.sleep(100);
        String domNo = getRandom();//随机数
        Thread.sleep(100);
        UpdateFileRequest updateFileRequest = new UpdateFileRequest();
        updateFileRequest.setApduCmd(ApduCmd);//APDU指令
        updateFileRequest.setBusCode(cityCode);
        updateFileRequest.setCardNo(cardAsn);
        updateFileRequest.setCardType(cardType);
        updateFileRequest.setCityCode(cityCode);//城市代码
        updateFileRequest.setCenterSn(centerSn);
        updateFileRequest.setDomNo(domNo);
        updateFileRequest.setEfId("0019");
        updateFileRequest.setFuncCode("YW206");//功能编码
        updateFileRequest.setMobile(user_phone);//用户手机号
        updateFileRequest.setPhysicsNo(physicsNo);//物理卡号
        updateFileRequest.setPhyType(phyType);//卡物理类型
        updateFileRequest.setRecodeId("07");
        updateFileRequest.setTerminalId(TERMINAL_ID);
        updateFileRequest.setEqpid("1");
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("json", updateFileRequest);
        parameter.put("uri", "YW006");
        parameter.put("cityCode", "410800");
        parameter.put("version", "kongChongUpdate");
        Map<String, Object> info = new HashMap<>();
        info.put("params", parameter);
        String json = new Gson().toJson(info);

        PostRequest<String> mRequest = OkGo.<String>post(Urls.NFC_URL).upJson(json);
        mRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String mResponse = response.body();
                Log.e("tag", "mResponse:" + mResponse);
                Map<String, Object> map = new HashMap<>();
                // Gson parses a raw Map, so numbers come back as Double; code is compared as a
                // String through String.valueOf.
                map = new Gson().fromJson(mResponse, Map.class);
                String code = String.valueOf(map.get("code"));//编号
                String msg = String.valueOf(map.get("msg"));//msg
                Map<String, Object> result = (Map<String, Object>) map.get("result");//result
                // Only code "000" with a non-empty result counts; result is cast without a null
                // check, so a missing "result" throws here.
                if ("000".equals(code) && result.size() != 0) {
                    // Either "00000" or "0" counts as a successful retCode.
                    if ("00000".equals(result.get("retCode")) || "0".equals(result.get("retCode"))) {
                        Log.e("TAG", "更新19文件请求成功");
                        // Result is re-serialised and parsed into UpdateFileResponse so that
                        // updateFile19Result can read its centerSn.
                        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
                        String json = gson.toJson(result);
                        Response_updateFile19 = gson.fromJson(json, UpdateFileResponse.class);
                        // 112231 tells mHandler the update-19 step succeeded; every failure path
                        // sends 9000.
                        mHandler.sendEmptyMessage(112231);
                    } else {
                        mHandler.sendEmptyMessage(9000);
                    }
                } else {
                    mHandler.sendEmptyMessage(9000);
                }

            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                mHandler.sendEmptyMessage(9000);
            }
        });
    }

    private String getApduCmd19(String TradeData) throws Exception {
        // Only the first 8 hex chars (4 bytes) of month19 are read as the pre-load balance;
        // month19 must hold at least 8 hex chars or substring throws.
        String month = month19.substring(0, 8);
        StringBuilder tradeData = new StringBuilder();

        tradeData.append("06");
        tradeData.append("2E");
        tradeData.append("00");
        // The card ASN is appended byte-reversed, matching the reversed order of the balance and
        // amount fields that follow.
        tradeData.append(reverseString(cardTradeAsn_or));//card asn
        //圈存前余额
        tradeData.append(reverseString(DataSwitch.LPad00(Integer.toHexString(Integer.valueOf(
                toBalance(UtilTool.hexStringToByteArray(month)))), 4)));
        // money in cents goes to hex, is left-padded to 4 chars and reversed; e.g. 1000 -> "3e8"
        // -> "03e8", then reversed by reverseString.
        tradeData.append(reverseString(DataSwitch.LPad00(Integer.toHexString(Integer.valueOf(money)), 4)));//money

        tradeData.append("0C");
        tradeData.append(TERMINAL_ID);

        tradeData.append(TradeData);

        String rep = resp19;
        // A response not ending in 9000 sends 9000 to mHandler and returns "", so updateFile19
        // still builds and posts a request with an empty APDU command.
        if (rep.endsWith("9000")) {
            Log.e("tag", "resp:" + resp19);

            // After SW1SW2 is stripped, hex chars 54..62 (bytes 27..30) of the card response are
            // taken; the 19 response must carry at least 31 data bytes before 9000.
            tradeData.append(UtilTool.byteArrayToHexString(
                    UtilTool.stripSW1SW2(UtilTool.hexStringToByteArray(resp19))).substring(54, 62));
            // Fixed zero padding closes the record after the 4 bytes taken from resp19.
            tradeData.append("0000000000000000000000000000000000");

            Log.e("tag", "19文件=" + tradeData.toString());
        } else {
            mHandler.sendEmptyMessage(9000);
            return "";
        }
        return tradeData.toString();
    }

    private String getRandom() {
        try {
            // A card reply is valid only when it ends with status word 9000; the status word is
            // stripped before the random is returned.
            String rep = this.random19;//以"9000"结尾为正确
            Log.e("tag", "random:" + rep);
            if (rep.endsWith("9000")) {
                return UtilTool.byteArrayToHexString(
                        UtilTool.stripSW1SW2(
                                UtilTool.hexStringToByteArray(rep)
                        )
                );
            } else {
                mHandler.sendEmptyMessage(9000);
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An empty string is returned on any failure, and the caller keeps it as domNo.
            return "";
        }
    }


    private void updateFile19Result() {
        // Response_updateFile19 must already be set by a successful updateFile19, or this throws.
        Log.e("tag", "更新19文件确认" + Response_updateFile19.getCenterSn());
        Log.e("tag", "更新19文件确认");
        UpdateFileResultRequest updateFileResultRequest = new UpdateFileResultRequest();
        updateFileResultRequest.setBusCode(cityCode);
        updateFileResultRequest.setCardNo(cardAsn);
        updateFileResultRequest.setCardType(cardType);
        updateFileResultRequest.setCenterSn(Response_updateFile19.getCenterSn());
        updateFileResultRequest.setCityCode(cityCode);
        updateFileResultRequest.setMobile(user_phone);
        updateFileResultRequest.setPhysicsNo(physicsNo);
        updateFileResultRequest.setPhyType(phyType);
        updateFileResultRequest.setResult(update19Result);
        updateFileResultRequest.setTerminalId(TERMINAL_ID);
        updateFileResultRequest.setErrMsg("");
        updateFileResultRequest.setFuncCode("YW207");

        Map<String, Object> parameter = new HashMap<>();
        parameter.put("json", updateFileResultRequest);
        parameter.put("uri", "YW007");
        parameter.put("cityCode", "410800");
        parameter.put("version", "kongChongUpdate");
        Map<String, Object> info = new HashMap<>();
        info.put("params", parameter);
        String json = new Gson().toJson(info);

        PostRequest<String> mRequest = OkGo.<String>post(Urls.NFC_URL).upJson(json);

        mRequest.execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });

        // 9000 is sent at once without waiting for the confirmation reply, so the flow ends
        // whatever the server answers.
        mHandler.sendEmptyMessage(9000);

    }



    /**
     * 设置灰锁状态
     *
     * @param gray_status
     */
    private void setGray(String gray_status) {
        // CardBalance is in yuan as a decimal string; beforMoney is sent in cents, e.g. "12.34" ->
        // 1234.0. A null or non-numeric CardBalance throws.
        double balance = Double.valueOf(CardBalance);
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("orderId", orderId);
        parameter.put("cardNo", cardAsn);
        parameter.put("mac", mDeviceAddress);
        parameter.put("money", money);
        // beforMoney is sent as a double, so Gson writes it with a fraction, e.g. 1234.0.
        parameter.put("beforMoney", balance * 100);
        parameter.put("status", gray_status);

        Map<String, Object> info = new HashMap<>();
        info.put("json", parameter);
        info.put("uri", "YW031");
        info.put("cityCode", "410800");
        info.put("version", "kongChongUpdate");
        Map<String, Object> params = new HashMap<>();
        params.put("params", info);
        String json = new Gson().toJson(params);

        PostRequest<String> mRequest = OkGo.<String>post(Urls.NFC_URL).tag(this).upJson(json);

        mRequest.execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });
    }

    /**
     * 充值确认
     */
    private void confirm() {
        Map<String, Object> tac = new HashMap<>();
        tac.put("telphone", user_phone);
        tac.put("terminalId", Const.TERMINAL_JZ_ID);
        tac.put("physicsNo", uid);
        tac.put("cardNo", cardNo);
        tac.put("cardType", cardType);
        tac.put("orderId", orderId);
        tac.put("phyType", phyType);
        // tacInfo is built from the loaded amount and tradeDate, so getCharge must have stored
        // tradeDate before confirm runs.
        tac.put("tacInfo", calculateTac(money));
        tac.put("centerSn", centerSn);
        tac.put("result", "0");
        tac.put("errMsg", "");
        String mm = new Gson().toJson(tac);
        Log.i("ApduExecutor", "未加密字段" + mm);

        // The confirmation body is encrypted with ECC_key and then wrapped as the "json" field of
        // the outer request.
        mm = CommonUtil.Encrypt(Commons.ECC_key, mm);

        Map<String, Object> tac1 = new HashMap<>();
        tac1.put("json", mm);
        tac1.put("uri", "YW018");
        tac1.put("cityCode", "410800");
        tac1.put("version", "kongChongUpdate");
        Map<String, Object> tac2 = new HashMap<>();
        tac2.put("params", tac1);
        String tacJson = new Gson().toJson(tac2);
        PostRequest<String> str1 = OkGo.<String>post(Urls.NFC_URL).tag(this).upJson(tacJson);


        str1.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });

        // 9000 is sent right after the request is queued, not after the server replies.
        mHandler.sendEmptyMessage(9000);

    }



    /**
     * 写卡失败上报
     */
    private void failure() {
        Map<String, Object> tac = new HashMap<>();
        tac.put("telphone", user_phone);
        tac.put("terminalId", Const.TERMINAL_JZ_ID);
        tac.put("physicsNo", uid);
        tac.put("cardNo", cardNo);
        tac.put("orderId", orderId);
        tac.put("cardType", cardType);
        tac.put("phyType", phyType);
        tac.put("tacInfo", "");
        tac.put("centerSn", centerSn);
        // result "1" marks a failed write; result "0" in confirm marks success.
        tac.put("result", "1");
        tac.put("errMsg", "充值失败");
        String mm = new Gson().toJson(tac);
        Log.i("ApduExecutor", "未加密字段" + mm);

        mm = CommonUtil.Encrypt(Commons.ECC_key, mm);

        Map<String, Object> tac1 = new HashMap<>();
        tac1.put("json", mm);
        tac1.put("uri", "YW018");
        tac1.put("cityCode", "410800");
        tac1.put("version", "kongChongUpdate");
        Map<String, Object> tac2 = new HashMap<>();
        tac2.put("params", tac1);
        String tacJson = new Gson().toJson(tac2);
        PostRequest<String> str1 = OkGo.<String>post(Urls.NFC_URL).upJson(tacJson);


        str1.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
            }
        });



        // The user is shown the failure through initwriteCard once the report is queued; the
        // report's outcome is not checked.
        initwriteCard("充值失败，请检查蓝牙设备和卡片连接是否正常，并重新连接设备、读卡确认充值状态。");
    }




    /**
     * The data is the amount in 8 hex chars, then "0C", the terminal id, the fixed counter
     * 00000001 and tradeDate, all upper-cased; e.g. 1000 -> "000003E8"+"0C"+...
     */
    private String calculateTac(int money) {
        String tradeData = Converter.getFormatMoney(
                Integer.toHexString(money), 8)
                + "0C" + Const.TERMINAL_JZ_ID + "00000001" + tradeDate;
        return tradeData.toUpperCase();
    }

    /**
     * Same layout as calculateTac(int), but it ends with the given APDU instead of tradeDate.
     */
    private String calculateTac(int cardBalanceInt, String rechargeApdu) {
        String tradeData = Converter.getFormatMoney(
                Integer.toHexString(cardBalanceInt), 8)
                + "0C" + Const.TERMINAL_JZ_ID + "00000001" + rechargeApdu;
        return tradeData.toUpperCase();
    }


    private void getCharge() {//充值
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("telphone", user_phone);
        parameter.put("terminalId", Const.TERMINAL_JZ_ID);
        parameter.put("centerSn", centerSn);
        parameter.put("physicsNo", uid);
        parameter.put("cardNo", cardNo);
        parameter.put("cardAuthCode", cardAuthCode);
        parameter.put("cityCode", cityCode);
        parameter.put("channelType", payType);
        parameter.put("orderId", orderId);
        parameter.put("ptime", txnTime);
        parameter.put("cardType", cardType);//卡类型
        parameter.put("cardIndex", "0");
        // Amount and remaining balance are sent as strings in cents.
        parameter.put("rechangeMoney", money + "");//充值金额
        parameter.put("cardLeft", CardLeft + "");
        parameter.put("rechargeInfo", lastRechargeApdu);
        parameter.put("tradeInfo", lastConsumeApdu);
        parameter.put("eqpid", "0");
        String mm = new Gson().toJson(parameter);

        // The whole parameter map is encrypted before sending; the server's result comes back
        // encrypted with the same key.
        mm = CommonUtil.Encrypt(Commons.ECC_key, mm);

        Map<String, Object> paramter1 = new HashMap<>();
        paramter1.put("json", mm);
        paramter1.put("uri", "YW017");
        paramter1.put("cityCode", "410800");
        paramter1.put("version", "kongChongUpdate");
        Map<String, Object> paramter2 = new HashMap<>();
        paramter2.put("params", paramter1);
        String str = new Gson().toJson(paramter2);
        PostRequest<String> str1 = OkGo.<String>post(Urls.NFC_URL).tag(this).upJson(str);

        str1.execute(new StringCallback() {
                         @Override
                         public void onSuccess(Response<String> response) {
                             String mstr = response.body();
                             Log.i("ApduExecutor", "数据" + mstr);
                             // An empty body is treated as a timeout, and the user is told to
                             // place the card again.
                             if (TextUtils.isEmpty(mstr)) {
                                 Log.i("ApduExecutor", "超时，得到数据为空");
                                 Toast.makeText(getApplicationContext(),
                                         "网络超时，请重新贴放卡片", Toast.LENGTH_SHORT).show();
                             } else {
                                 Map<String, Object> retmap = new HashMap();
                                 Gson gson = new Gson();
                                 retmap = gson.fromJson(mstr, Map.class);
                                 // These casts assume the server sends code, result and msg as
                                 // strings; any other type throws ClassCastException.
                                 String code = (String) retmap.get("code");
                                 String xmls = (String) retmap.get("result");
                                 String msg = (String) retmap.get("msg");
                                 if ("000".equals(code)) {
                                     xmls = CommonUtil.Decrypt(Commons.ECC_key, xmls);
                                     Map<String, Object> retmap1 = new HashMap();
                                     retmap1 = gson.fromJson(xmls, Map.class);
                                     Object retCode = retmap1.get("retCode");
                                     // retCode is compared to the string "0"; a numeric 0 in the
                                     // JSON parses as Double and fails this test.
                                     if ("0".equals(retCode)) {
                                         // tradeDate and keybList are kept for the later card
                                         // write and TAC, and 1010 tells cpuHandler to carry on
                                         // with the write.
                                         tradeDate = (String) retmap1.get("tradeDate");
                                         keybList = (String) retmap1.get("keybList");
                                         cpuHandler.sendEmptyMessage(1010);
                                     } else {
                                         String retMsg = (String) retmap1.get("retMsg");
                                         Toast.makeText(getApplicationContext(),
                                                 retMsg, Toast.LENGTH_SHORT).show();

                                         // The dialog shows the outer msg, not retMsg.
                                         CommonUtil.alert(JzScanDeviceActivity.this, msg, null);//充值失败AlertDialog

                                     }
                                 } else {
                                     JzScanDeviceActivity.this.runOnUiThread(new Runnable() {
                                         @Override
                                         public void run() {
                                             Toast.makeText(JzScanDeviceActivity.this, msg, Toast.LENGTH_SHORT).show();
                                         }
                                     });
                                 }
                             }
                         }

                         @Override
                         public void onError(Response<String> response) {
                             super.onError(response);
                             JzScanDeviceActivity.this.runOnUiThread(new Runnable() {
                                 @Override
                                 public void run() {
                                     Toast.makeText(JzScanDeviceActivity.this, Commons.NetError, Toast.LENGTH_SHORT).show();
                                 }
                             });
                         }
                     }
        );
    }
}
