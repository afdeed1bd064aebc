/*
 * Runs an electronic-wallet load on a contactless card. It selects the card application, reads the
 * card number and recent records, and sends an initialize command. It then asks the server for
 * MAC2, sends the credit command to get the TAC, and confirms the load with the server. Each
 * server call wraps a request model in a map with json, uri and cityCode keys under a params key
 * and serializes it with Gson. State passes through fields: run fills cardAsn, phyType, cardType,
 * cardTradeAsn and others, which updateFile19, getApduCmd19 and updateFile19Result reuse, so those
 * helpers only work after run has set them. On the path where isMAC stays false, record 07 is then
 * rewritten with a server-supplied command and the outcome is reported.
 */
package com.valsarix.zkzntravelapp.nfc.tech;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.valsarix.zkzntravelapp.nfc.common.Const;
import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.nfc.exception.ApduException;
import com.valsarix.zkzntravelapp.nfc.exception.CardInfoException;
import com.valsarix.zkzntravelapp.nfc.exception.MyHttpException;
import com.valsarix.zkzntravelapp.nfc.model.RechargeConfirmRequest;
import com.valsarix.zkzntravelapp.nfc.model.RechargeRequest;
import com.valsarix.zkzntravelapp.nfc.model.RechargeResponseNew;
import com.valsarix.zkzntravelapp.nfc.model.UpdateFileRequest;
import com.valsarix.zkzntravelapp.nfc.model.UpdateFileResponseNew;
import com.valsarix.zkzntravelapp.nfc.model.UpdateFileResultRequest;
import com.valsarix.zkzntravelapp.nfc.utils.ApduParseUtils;
import com.valsarix.zkzntravelapp.nfc.utils.CharUtils;
import com.valsarix.zkzntravelapp.nfc.utils.DataSwitch;
import com.valsarix.zkzntravelapp.nfc.utils.L;
import com.valsarix.zkzntravelapp.nfc.utils.StringUtil;
import com.valsarix.zkzntravelapp.nfc.utils.Utils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 电子钱包圈存
 */

public class LhNFCRechargeApduRequest extends ApduRequest implements Serializable {
    private static final String TAG = "ApduExecutor";
    /**
     * Sent both to the card and to the server; its hex text goes into the initialize command and
     * into the record that getApduCmd19 builds.
     */
    private int money = 1000;// 充值金额
    private String payType = "04";// 充值渠道
    /**
     * Only stored and returned through its getter and setter; run never reads it.
     */
    private double QOS_TIME = 1.0;

    private String orderId;// 订单ID
    private String txnTime;// 订单时间

    private String orderNum = "1";
    private String terminalNo = Const.TERMINAL_LH_ID;// 终端编号
    private String eqpid;
    String physicsNo = "00000000";// 物理卡号
    String phyType = "04";// 物理标识
    String cardType = "08";// 卡类型
    private String balance;// 余额
    private String cardAsn;// 卡号

    private String mac1;// 初始化命令的响应结果
    private String keyver;// 初始化命令的响应结果

    /**
     * The all-zero default is sent to the server unchanged only if the record read does not
     * replace it.
     */
    private String lastRechargeApdu = "0000000000000000000000000000000000000000000000";//上次圈存信息
    /**
     * Stays all zeros when every record in the scan answers 0x6A83, or on the second path when
     * every remaining record has type byte 0x02.
     */
    private String lastConsumeApdu = "0000000000000000000000000000000000000000000000";//上次交易信息

    private String tag;// 初始化-算法标识
    private String cardKind;// 卡种类

    // 圈存用的变量
    private String cardTradeAsn;// 交易序号
    private String cardTradeAsn1;// 交易序号的十进制值
    private String random;// 随机数

    private ContentManager manager = ContentManager.getInstance();
    private String cityCode = "8010";

    /**
     * Only stored and returned here; nothing in this class branches on it.
     */
    private boolean isBeibao;

    /**
     * Set by updateFile19 to "0" when the server's APDU runs and to "1" when it throws, then sent
     * by updateFile19Result, so that call must come after updateFile19.
     */
    private String update19Result;

    @Override
    public ApduResponse run(ApduExecutor executor) throws Exception {

        byte[] respose = null;
        L.i(TAG, "============CardBaseInfoRequest=============");
        boolean isMAC = false;
        //判断应用标识所在位置
        String sw1sw2 = "";
        // A failure here is swallowed, and the status word check below then decides which
        // application to select.
        try {
            respose = executor.execute("00A404000E325041592E5359532E444446303100");
        } catch (Exception e) {
        }
        sw1sw2 = ApduParseUtils.getSw1Sw2(respose);
        if ("9000".equals(sw1sw2)) {
            //互联互通
            executor.execute("00A4040008A000000632010105");
        } else {
            //非互联互通
            executor.execute("00A404000E315041592E5359532E4444463031");
            executor.execute("00A40000023F00");
            executor.execute("00A4040008A00000000386980701");
            // isMAC marks this second application path. It later picks the card-number offset,
            // phyType and cardType, and the record-scan rule, and it skips the record 07 update.
            isMAC = true;
        }
        //查cpu卡信息
        respose = executor.execute("00B0950015");
        if (isMAC) {
            // Which part of the parsed card number is kept depends on the path: from character 4
            // here, from character 1 in the other branch.
            cardAsn = ApduParseUtils.toCardAsn(respose).substring(4);
            L.i("UI", "贴片卡号cardAsn住建部：" + cardAsn);
            phyType = "02";
            cardType = "00";
        } else {
            cardAsn = ApduParseUtils.toCardAsn(respose).substring(1);
            L.i("UI", "贴片卡号cardAsn交通部：" + cardAsn);
            phyType = "04";
            cardType = "08";
        }
        L.i("UI", cardAsn + "存储的卡号=" + ContentManager.getInstance().getNFCCardBaseInfo().getCardAsn());
        // Stops the load when the card on the reader does not match the card stored earlier; an
        // empty parsed number skips this check.
        if (!TextUtils.isEmpty(cardAsn) && !cardAsn.equals(ContentManager.getInstance().getNFCCardBaseInfo().getCardAsn())) {
            throw new CardInfoException(CardInfoException.CARD_NOT_SAME);
        }
        cardKind = ApduParseUtils.getCardKind(respose);
        // With the default money of 1000 this gives the hex text "3e8", which is then padded for
        // the initialize command.
        String str = Integer.toHexString(Integer.valueOf(money));
        if (isMAC) {
            //查0019
            respose = executor.execute("00B207CC00");
            lastRechargeApdu = Utils.bytesToHexString(Utils.stripSW1SW2(respose));
            //执行交易流水查询--找到上次消费信息。
            for (int i = 10; i >= 1; i--) {
                String apdu = toApdu(i, (byte) 0xC4);
                respose = executor.executeNotCheck(apdu);
                if (Utils.getSW1SW2(respose) == 0x6a83)
                    continue;
                lastConsumeApdu = Utils.bytesToHexString(Utils.stripSW1SW2(respose));
            }
        } else {
            //查0019
            respose = executor.execute("00B207CC00");
            lastRechargeApdu = Utils.bytesToHexString(Utils.stripSW1SW2(respose));
            //执行交易流水查询--找到上次消费信息。
            for (int i = 10; i >= 1; i--) {
                String apdu = toApdu(i, (byte) 0xC4);
                respose = executor.executeNotCheck(apdu);
                if (Utils.getSW1SW2(respose) == 0x6a83)
                    continue;

                // The byte at index 9 of the record decides the trade type; records with 0x02 are
                // skipped, so only other trade types can become lastConsumeApdu.
                byte tradeType = respose[9];
                if (tradeType != 0x02) {
                    lastConsumeApdu = Utils.bytesToHexString(Utils.stripSW1SW2(respose));
                }
            }
        }

        //发起初始化命令
        byte[] recharge = executor.execute("805000020B01" + DataSwitch.LPad00(str, 4) + terminalNo);
        // The first 8 hex characters of the initialize response are read as the balance; for
        // example "000003E8" becomes "1000".
        balance = (Integer.valueOf(CharUtils.bytesToHexString(recharge).substring(0, 8), 16)) + "";
        mac1 = ApduParseUtils.getMac1(recharge);
        L.i("UI", "mac1=" + mac1);
        keyver = ApduParseUtils.getKeyVer(recharge);
        L.i("UI", "密钥版本号keyver=" + keyver);
        tag = ApduParseUtils.getTag(recharge);
        L.i("UI", "算法标识tag=" + tag);
        cardTradeAsn = ApduParseUtils.getCardTradeAsn(recharge);
        // cardTradeAsn1 keeps the decimal value for the server. cardTradeAsn is overwritten with
        // the padded hex text, and getApduCmd19 later byte-reverses it.
        cardTradeAsn1 = (Integer.parseInt(cardTradeAsn, 16)) + "";
        // For example, a sequence of "0005" gives "5" in cardTradeAsn1 and "5" padded by LPad00
        // here, which getApduCmd19 then byte-reverses.
        cardTradeAsn = DataSwitch.LPad00(Integer.toHexString(Integer.parseInt(cardTradeAsn, 16)), 2);
        L.i("UI", "交易序号cardTradeAsn=" + cardTradeAsn);
        random = ApduParseUtils.getRandom(recharge);
        L.i("UI", "随机数=" + random + "manager.getMobileNum():" + manager.getMobileNum());
        // 与服务器交互获取tac
        L.i("UI", "NFCWriteCardActivity orderId=" + orderId + ";txn_time=" + txnTime);
        RechargeRequest rechargeRequest = new RechargeRequest();
        rechargeRequest.setBusCode(cityCode);
        rechargeRequest.setCityCode(cityCode);
        rechargeRequest.setIssuerCode("02635040");
        rechargeRequest.setCardNo(cardAsn);
        rechargeRequest.setDomNo(random);
        rechargeRequest.setCardIndex(cardTradeAsn1);
        rechargeRequest.setCardLeft(balance);
        rechargeRequest.setKeyVer(keyver);
        rechargeRequest.setMac1(mac1);
        rechargeRequest.setMathFlag(tag);
        rechargeRequest.setMobile(manager.getMobileNum() == null ? "" : manager.getMobileNum());
        rechargeRequest.setPhysicsNo(physicsNo);
        rechargeRequest.setPhyType(phyType);
        rechargeRequest.setRechargeInfo(lastRechargeApdu);
        rechargeRequest.setTradeInfo(lastConsumeApdu);
        rechargeRequest.setTerminalId(terminalNo);
        rechargeRequest.setRechangeMoney(money+"");//充值金额
        rechargeRequest.setChannelType(payType);
        rechargeRequest.setOrderId(orderId);
        rechargeRequest.setTxnTime(txnTime);
        rechargeRequest.setCardType(cardType);
        rechargeRequest.setEqpid("0");
        // Request YW010 carries the initialize results together with the last recharge and consume
        // records, so the server can compute MAC2.
        Map paramsMap = new HashMap<>();
        paramsMap.put("json", rechargeRequest);
        paramsMap.put("uri", "YW010");
        paramsMap.put("cityCode", "411100");
        Map params = new HashMap<>();
        params.put("params", paramsMap);
        // 将查询对象转化为JSON字串
        Gson gson = new Gson();
        String rechargeJson = gson.toJson(params);
        // 调用充值
        RechargeResponseNew rrn = manager.recharge(rechargeJson);
        // Three failure cases: a transport code other than "000" throws the raw msg, retCode
        // "18888" throws the raw retMsg, and any other code except "00000" throws a message
        // formatted with its code.
        if (!"000".equals(rrn.code)) {
            throw new ApduException(rrn.msg);
        }
        if ("18888".equals(rrn.result.getRetCode())) {
            throw new ApduException(rrn.result.getRetMsg());
        }
        if (!"00000".equals(rrn.result.getRetCode())) {
            String retMsg = rrn.result.getRetMsg();
            String retCode = rrn.result.getRetCode();
            throw new ApduException(StringUtil.starandedErrorMsg(retMsg, retCode));
        }
        // 发送APDU给贴片卡获取tac
        String checkTradeCmd = String.format("805200000B%1$s%2$s04", rrn.result.getTradeData(), rrn.result.getMac2().trim());
        respose = executor.execute(checkTradeCmd);
        // The TAC is the first 8 hex characters of the credit response, and it goes to the confirm
        // call below.
        String tac = Utils.bytesToHexString(respose).substring(0, 8);
        // 调用充值结果确认
        String centerSN = rrn.result.getCenterSn();
        RechargeConfirmRequest rechargeConfirmRequest = new RechargeConfirmRequest();
        rechargeConfirmRequest.setBusCode(cityCode);
        rechargeConfirmRequest.setCardNo(cardAsn);
        rechargeConfirmRequest.setCardType(cardType);
        rechargeConfirmRequest.setCenterSn(centerSN);
        rechargeConfirmRequest.setCityCode(cityCode);
        rechargeConfirmRequest.setErrMsg(rrn.result.getRetMsg());
        rechargeConfirmRequest.setMobile(manager.getMobileNum() == null ? "" : manager.getMobileNum());
        rechargeConfirmRequest.setPhysicsNo(physicsNo);
        rechargeConfirmRequest.setPhyType(phyType);
        // Result "0" is always sent here, because reaching this line means the credit command did
        // not throw.
        rechargeConfirmRequest.setResult("0");
        rechargeConfirmRequest.setTac(tac);
        rechargeConfirmRequest.setTerminalId(terminalNo);
        rechargeConfirmRequest.setRechangeMoney(money+"");//充值金额
        rechargeConfirmRequest.setChannelType(payType);
        rechargeConfirmRequest.setOrderId(orderId);
        rechargeConfirmRequest.setTxnTime(txnTime);
        rechargeConfirmRequest.setEqpid("0");
        Map uparamsMap = new HashMap<>();
        uparamsMap.put("json", rechargeConfirmRequest);
        uparamsMap.put("uri", "YW011");
        uparamsMap.put("cityCode", "411100");
        Map uparams = new HashMap<>();
        uparams.put("params", uparamsMap);
        // 将查询对象转化为JSON字串
        Gson ugson = new Gson();
        String urechargeJson = ugson.toJson(uparams);
        // 调用充值结果确认
        ContentManager.getInstance().confirmRecharge(urechargeJson);

        // This step runs only after the load has been confirmed, so its failures are logged and
        // never undo or fail the load.
        if (!isMAC) {
            try {
                // 更新19文件
                UpdateFileResponseNew ufrn = updateFile19(executor, centerSN, rrn.result.getTradeData());
                // 上传19文件返回结果
                updateFile19Result(ufrn);
            } catch (Exception e) {
                L.e(TAG,"更新19文件失败"+e.getMessage());
            }
        }
        return new RechargeApduResponse(true);
    }

    public String getEqpid() {
        return eqpid;
    }

    public void setEqpid(String eqpid) {
        this.eqpid = eqpid;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTxnTime() {
        return txnTime;
    }

    public void setTxnTime(String txnTime) {
        this.txnTime = txnTime;
    }

    public boolean isBeibao() {
        return isBeibao;
    }

    public void setBeibao(boolean beibao) {
        isBeibao = beibao;
    }

    public void setQOS_TIME(double QOS_TIME) {
        this.QOS_TIME = QOS_TIME;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    /** The balance in fen the card reported when the load began; null before run. */
    public String getBalance() {
        return balance;
    }

    // 更新19文件
    private UpdateFileResponseNew updateFile19(ApduExecutor executor, String centerSN, String tradeData) throws Exception {
        // Builds request YW006 for record 07, sends it, runs the APDU the server returns and
        // records in update19Result whether it ran. It throws MyHttpException when the server
        // rejects the request, which the catch in run logs.
        UpdateFileRequest updateFileRequest = new UpdateFileRequest();
        byte[] respose = executor.execute("00B207CC00");
        Utils.bytesToHexString(Utils.stripSW1SW2(respose));
        updateFileRequest.setApduCmd(getApduCmd19(executor, tradeData));
        updateFileRequest.setBusCode(cityCode);
        updateFileRequest.setCardNo(cardAsn);
        updateFileRequest.setCardType(cardType);
        updateFileRequest.setCityCode(cityCode);
        updateFileRequest.setCenterSn(centerSN);
        // A fresh card challenge is used as domNo; if the challenge command fails, an empty string
        // is sent instead.
        updateFileRequest.setDomNo(getRandom(executor));
        updateFileRequest.setEfId("0019");
        updateFileRequest.setFuncCode("YW206");
        updateFileRequest.setMobile(manager.getMobileNum() == null ? "" : manager.getMobileNum());
        updateFileRequest.setPhysicsNo(physicsNo);
        updateFileRequest.setPhyType(phyType);
        updateFileRequest.setRecodeId("07");
        updateFileRequest.setTerminalId(terminalNo);
        updateFileRequest.setEqpid("0");
        Map uparamsMap = new HashMap<>();
        uparamsMap.put("json", updateFileRequest);
        uparamsMap.put("uri", "YW006");
        uparamsMap.put("cityCode", "411100");
        Map uparams = new HashMap<>();
        uparams.put("params", uparamsMap);

        Gson gson = new Gson();
        String json = gson.toJson(uparams);
        UpdateFileResponseNew ufrn = ContentManager.getInstance().updateFileReq(json);
        if(!"000".equals(ufrn.code)){
            throw new MyHttpException(ufrn.msg);
        }
        // Unlike the recharge response, both "00000" and "0" count as success here.
        if (!"00000".equals(ufrn.result.getRetCode()) && !"0".equals(ufrn.result.getRetCode())) {
            throw new MyHttpException(ufrn.result.getRetMsg());
        }
        try{
            // The outcome of the card write is kept for the later report instead of being thrown,
            // so updateFile19Result still runs after a failed write.
            respose = executor.execute(ufrn.result.getApduCmd());
            update19Result = "0";
        } catch (Exception e) {
            update19Result = "1";
        }
        return ufrn;
    }

    /**
     * Builds the hex text for record 07 in this order: fixed header, reversed trade sequence,
     * reversed balance, reversed money, "02", terminal number, server tradeData, 4 bytes copied
     * from the current record and zero padding.
     */
    private String getApduCmd19(ApduExecutor executor, String tradeData) throws Exception {
        StringBuilder apduCmd = new StringBuilder();
        apduCmd.append("06");
        apduCmd.append("2E");
        apduCmd.append("00");
        Log.v("tag", "cardTradeAsn:" + cardTradeAsn);
        // Byte-reversed: reverseString("0005") gives "0500".
        apduCmd.append(reverseString(cardTradeAsn));
        // The balance read here comes after the credit command, so it is the balance after the
        // load.
        byte[] respose = executor.execute("805C000204");
        String balance = ApduParseUtils.toBalance(respose);
        String str = Integer.toHexString(Integer.valueOf(balance));
        apduCmd.append(reverseString(DataSwitch.LPad00(str, 4)));
        String str1 = Integer.toHexString(Integer.valueOf(money));
        apduCmd.append(reverseString(DataSwitch.LPad00(str1, 4)));
        apduCmd.append("02");
        apduCmd.append(terminalNo);
        apduCmd.append(tradeData);
        respose = executor.execute("00B207CC00");
        String record07 = Utils.bytesToHexString(Utils.stripSW1SW2(respose));
        // Characters 54 to 61 are the 4 bytes that start at byte 27 of the current record 07.
        apduCmd.append(record07.substring(54, 62));
        apduCmd.append("0000000000000000000000000000000000");
        L.i(TAG, "19文件=" + apduCmd.toString());
        return apduCmd.toString();
    }

    /**
     * Reports the result of the record 07 write to the server as YW007, using the centerSn from
     * the YW006 response and update19Result.
     */
    private void updateFile19Result(UpdateFileResponseNew ufrn) throws MyHttpException {
        UpdateFileResultRequest updateFileResultRequest = new UpdateFileResultRequest();
        updateFileResultRequest.setBusCode(cityCode);
        updateFileResultRequest.setCardNo(cardAsn);
        updateFileResultRequest.setCardType(cardType);
        updateFileResultRequest.setCenterSn(ufrn.result.getCenterSn());
        updateFileResultRequest.setCityCode(cityCode);
        updateFileResultRequest.setMobile(manager.getMobileNum() == null ? "" : manager.getMobileNum());
        updateFileResultRequest.setPhysicsNo(physicsNo);
        updateFileResultRequest.setPhyType(phyType);
        updateFileResultRequest.setResult(update19Result);
        updateFileResultRequest.setTerminalId(terminalNo);
        updateFileResultRequest.setErrMsg("");
        updateFileResultRequest.setFuncCode("YW207");

        Map uparamsMap = new HashMap<>();
        uparamsMap.put("json", updateFileResultRequest);
        uparamsMap.put("uri", "YW007");
        uparamsMap.put("cityCode", "411100");
        Map uparams = new HashMap<>();
        uparams.put("params", uparamsMap);

        Gson gson = new Gson();
        String json = gson.toJson(uparams);
        ContentManager.getInstance().updateFileResultReq(json);
    }

    public double getQOS_TIME() {
        return QOS_TIME;
    }

    /**
     * Asks the card for a 4-byte challenge and returns it as hex without the status word; any
     * failure gives an empty string.
     */
    private String getRandom(ApduExecutor executor) {
        try {
            byte[] execute = executor.execute("0084000004");
            return Utils.bytesToHexString(Utils.stripSW1SW2(execute));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reverses the order of 2-character groups, so "12345678" becomes "78563412". With an odd
     * length the first character is dropped ("123" gives "23"), and an empty string is returned as
     * is.
     */
    public String reverseString(String source) {
        StringBuilder sb = new StringBuilder();
        int len = source.length();
        if (len != 0) {
            for (int i = len; i > 1; i -= 2) {
                String s = source.substring(i - 2, i);
                sb.append(s);
            }
            return sb.toString();
        }
        return source;
    }

}
