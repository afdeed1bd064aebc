/*
 * Reads a card's balance, identity and up to twenty stored records by combining two server
 * exchanges with card commands. run first posts a step request to the NFC endpoint, which answers
 * with a list of commands. It sends each command to the card through the executor and records the
 * reply data and status word. Two known commands also supply the balance and the identity fields.
 * The collected replies go back in a second post, whose result becomes the response bean, and then
 * two record files on the card are read directly. The step value carries over between runs of the
 * same instance, while cardNo and cityCode are static and so shared by all instances.
 */
package com.valsarix.zkzntravelapp.nfc.tech;

import android.util.Log;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.valsarix.zkzntravelapp.nfc.common.Const;
import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.nfc.exception.ApduException;
import com.valsarix.zkzntravelapp.nfc.utils.ApduParseUtils;
import com.valsarix.zkzntravelapp.nfc.utils.CharUtils;
import com.valsarix.zkzntravelapp.nfc.utils.L;
import com.valsarix.zkzntravelapp.nfc.utils.StringUtil;
import com.valsarix.zkzntravelapp.nfc.utils.Utils;
import com.valsarix.zkzntravelapp.utils.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 读取卡片基本信息及交易记录
 */

public class SmxNFCCardBaseInfoRequest extends ApduRequest {
    private static final String TAG = "NFCCardBaseInfoRequest";
    /**
     * Server-assigned step, starting at "0". Each server reply overwrites it, so a later run on
     * this instance sends the step from the previous reply.
     */
    private String step = "0";

    /**
     * Sent as INAPDU in the first request, and again in the second request when the server
     * returned no commands.
     */
    private String inapdu = null;

    String timestamp = null;

    private boolean flagA = false;

    //广播指令数组
    List<Map<String, String>> apdu = new ArrayList<>();

    //余额
    String balance = "";

    //应用序列号
    String cardAsn = "";

    //卡号
    public static String cardNo = "";

    /**
     * Overwritten from card data whenever the server's command list reads the identity record;
     * until then it holds the value left by the previous run.
     */
    public static String cityCode = "5050";

    private Map<Object, Object> inapduMap = new HashMap<>();

    @Override
    public ApduResponse run(ApduExecutor executor) throws Exception {

        CardBaseInfoResponse response = new CardBaseInfoResponse();

        L.i(TAG, "============CardBaseInfoRequest=============");

        timestamp = String.valueOf(System.currentTimeMillis());
        // Keeps the last ten digits of epoch millis as TRADENO; for example 1700000000123 becomes
        // "0000000123".
        timestamp = timestamp.substring(timestamp.length() - 10, timestamp.length());
        Log.e("tag", "longDate:" + timestamp);
        apdu = new ArrayList<>();
        flagA = false;

        //第一步服务器获取接口指令
        Map map = new HashMap();
        // Payload nesting is params → {json, uri, cityCode}, where json holds these fields plus
        // INPUT {INAPDU, STEP}.
        map.put("BTYPE", "5200");
        map.put("OPNO", "000000009999");
        map.put("TERNO", Const.TERMINAL_SMX_ID);
        map.put("TRADENO", timestamp);
        Map map1 = new HashMap();
        map1.put("INAPDU", inapdu);
        map1.put("STEP", step + "");
        map.put("INPUT", map1);
        Map smap1 = new HashMap();
        smap1.put("json", map);
        smap1.put("uri", "YW019");
        smap1.put("cityCode", "411200");
        Map smap = new HashMap();
        smap.put("params", smap1);

        Gson gson = new Gson();
        String json = gson.toJson(smap);
        PostRequest<String> mpostRequest = OkGo.<String>post(Urls.NFC_URL)
                .upJson(json);
        // The synchronous OkGo execute blocks the calling thread until the reply body arrives.
        String body = mpostRequest.execute().body().string();
        Log.i("输出网络请求结果", body + "");

        Map maps = gson.fromJson(body, Map.class);
        // "000" in code means the call itself succeeded, and RESULT "9000" means the step
        // succeeded. STEP is stored before the RESULT check, so a failed step still advances it.
        if (!"000".equals(maps.get("code"))) {
            throw new ApduException(maps.get("msg") + "");
        }
        Map result = (Map) maps.get("result");
        step = result.get("STEP") + "";
        if (!"9000".equals(result.get("RESULT"))) {
            throw new ApduException(result.get("RESMSG") + "");
        }
        Map outapdu = ((Map) result.get("OUTAPDU"));
        apdu =  (List<Map<String, String>>) outapdu.get("APDU");
        inapduMap = new HashMap<>();

        //下面为广播指令操作
        try {
            // Any exception from this command is discarded, so the server's commands still run
            // afterwards.
            executor.execute("00A404000E325041592E5359532E444446303100");
        } catch (Exception e) {
        }

        //这里开始循环
        if (apdu.size() > 0) {
            List<Map<String, String>> list = new ArrayList<>();
            for (int i = 0; i < apdu.size(); i++) {
                // A reply counts as successful only if "9000" appears somewhere in its hex text;
                // otherwise the whole read stops with an error.
                byte[] rs = executor.executeNotCheck(apdu.get(i).get("APDUDATA"));
                String message = CharUtils.bytesToHexString(rs);
                Map<String, String> it = new HashMap<>();
                if (!message.contains("9000")) {
                    //指令执行失败
                    throw new ApduException("读卡错误，请重试！");
                }

                if ("805C000204".equals(apdu.get(i).get("APDUDATA"))) {

                    //判断余额
                    balance = ApduParseUtils.toBalance(rs);
                } else if ("00B0950000".equals(apdu.get(i).get("APDUDATA"))) {
                    // The city code is hex characters 4 to 8. The ASN is the 19 characters from 21
                    // to 40, and prefixing "0" gives cardNo 20 characters.
                    cityCode = CharUtils.bytesToHexString(rs).substring(4, 8);
                    cardAsn = CharUtils.bytesToHexString(rs).substring(21, 40);
                    cardNo = "0" + CharUtils.bytesToHexString(rs).substring(21, 40);

                    // Payment is enabled only when the card's city code equals "5050".
                    if ("5050".equals(cityCode)) {
                        ContentManager.getInstance().setCardCanPay(true);
                    } else {
                        ContentManager.getInstance().setCardCanPay(false);
                    }
                }
                it.put("APDUDATA", apdu.get(i).get("APDUDATA"));
                // The last four hex characters are the status word, and the rest is RETDATA. For
                // example, "12349000" gives APDUSW "9000" and RETDATA "1234", and a bare "9000"
                // leaves RETDATA empty.
                it.put("APDUSW", message.substring(message.length() - 4, message.length()));
                it.put("RETDATA", "");
                if (message.length() > 4) {
                    it.put("RETDATA", message.substring(0, message.length() - 4));
                }

                list.add(it);
            }

            // This equals the number of entries in list, because every command either appends an
            // entry or throws first.
            inapduMap.put("APDUSUM", apdu.size() + "");
            inapduMap.put("APDU", list);
        }

        L.i("UI", "交通部：城市代码" + cityCode + ",cardNo:" + cardNo + ",cardAsn:" + cardAsn);


        // A fresh TRADENO is used for the second request.
        timestamp = String.valueOf(System.currentTimeMillis());
        timestamp = timestamp.substring(timestamp.length() - 10, timestamp.length());
        Log.e("tag", "longDate1:" + timestamp);
        //二次以上交互
        Map map2 = new HashMap();

        map2.put("BTYPE", "5200");
        map2.put("OPNO", "000000009999");
        map2.put("TERNO", Const.TERMINAL_SMX_ID);
        map2.put("TRADENO", timestamp);
        Map map11 = new HashMap();
        // The collected replies are sent only if commands were actually run; an empty command list
        // falls back to inapdu.
        if (apdu.size() > 0) {
            map11.put("INAPDU", inapduMap);
        } else {
            map11.put("INAPDU", inapdu);
        }
        map11.put("STEP", step + "");
        map2.put("INPUT", map11);
        Map smap2 = new HashMap();
        smap2.put("json", map2);
        smap2.put("uri", "YW019");
        smap2.put("cityCode", "411200");
        Map s2map = new HashMap();
        s2map.put("params", smap2);

        json = gson.toJson(s2map);
        mpostRequest = OkGo.<String>post(Urls.NFC_URL)
                .upJson(json);
        body = mpostRequest.execute().body().string();
        Log.i("输出网络请求结果", body + "");

        maps = gson.fromJson(body, Map.class);
        if (!"000".equals(maps.get("code"))) {
            throw new ApduException(maps.get("msg") + "");
        }
        result = (Map) maps.get("result");
        Log.i(TAG, "输出网络请求结果: " + gson.toJson(result));


        //接收实体类
        CardBaseInfoResponse.CeardBean bean = gson.fromJson(gson.toJson(result), CardBaseInfoResponse.CeardBean.class);
        step = bean.getSTEP() + "";
        response.setCeardBean(bean);
        if (!"9000".equals(bean.getRESULT())) {
            throw new ApduException(bean.getRESMSG() + "");
        }
        // 读取交易记录，如 00B201C400
        for (int i = 1; i < 11; i++) {
            //00B201C400
            String tradeCmd = "00B20" + StringUtil.decToHex(i) + "C400";

            //执行指令
            byte[] bys = executor.executeNotCheck(tradeCmd);
            // Records 1 through 10 are read. Only status 6A83 ends this loop early, and any other
            // status word still reaches parsing.
            if (Utils.getSW1SW2(bys) == 0x6A83) { //记录不存在
                break;
            }


            //判断是否含有日期交易记录
            String moneyEnd = ApduParseUtils.toMoney(bys);
            L.i("UI", moneyEnd);
            //有交易则记录
            if (!"0".equals(moneyEnd)) {
                // Records whose amount parses to "0" are skipped. Trade is an inner class, so each
                // instance is created on response, and records from this loop come before those
                // from the next.
                CardBaseInfoResponse.Trade trade = response.new Trade();
                trade.setTradeDate(ApduParseUtils.toDate(bys));
                trade.setTradeTime(ApduParseUtils.toTime(bys));
                trade.setTradeType(ApduParseUtils.toType(bys));
                L.i("UI", ApduParseUtils.toType(bys));
                trade.setTradeMoney(ApduParseUtils.toMoney(bys));

                response.getTradeInfo().add(trade);
            }


        }

        L.i("UI", "住建部卡，加读充值记录");

        //住建部的，需要加读充值交易记录
        for (int i = 1; i < 11; i++) {
            //00B201D400
            String tradeCmd = "00B20" + StringUtil.decToHex(i) + "D400";

            //执行指令
            byte[] bys = executor.executeNotCheck(tradeCmd);
            int sw1sw2 = Utils.getSW1SW2(bys);
            // Unlike the first loop, this one stops on any status word other than 9000.
            if (sw1sw2 != 0x9000) { //记录不存在或读取失败
                break;
            }
            //判断是否含有日期交易记录
            String moneyEnd = ApduParseUtils.toMoney(bys);
            L.i("UI", moneyEnd);
            //有交易则记录
            if (!"0".equals(moneyEnd)) {
                CardBaseInfoResponse.Trade trade = response.new Trade();
                trade.setTradeDate(ApduParseUtils.toDate(bys));
                trade.setTradeTime(ApduParseUtils.toTime(bys));
                trade.setTradeType(ApduParseUtils.toType(bys));
                L.i("UI", ApduParseUtils.toType(bys));
                trade.setTradeMoney(ApduParseUtils.toMoney(bys));

                response.getTradeInfo().add(trade);
            }
        }

        // Balance stays "" if the server's command list did not include the balance read. cardNo
        // is static, so it may keep a value from an earlier run.
        response.setBalance(balance);
        response.setCardAsn(cardAsn);
        response.setCardAsnId(cardNo);
        return response;

    }




}
