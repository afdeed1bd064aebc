package com.valsarix.zkzntravelapp.nfc.tech;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.nfc.exception.ApduException;
import com.valsarix.zkzntravelapp.nfc.exception.CardInfoException;
import com.valsarix.zkzntravelapp.nfc.model.RechargeConfirmRequest;
import com.valsarix.zkzntravelapp.nfc.model.RechargeRequest;
import com.valsarix.zkzntravelapp.nfc.model.RechargeResponse;
import com.valsarix.zkzntravelapp.nfc.model.RechargeResponseNew;
import com.valsarix.zkzntravelapp.nfc.utils.ApduParseUtils;
import com.valsarix.zkzntravelapp.nfc.utils.CharUtils;
import com.valsarix.zkzntravelapp.nfc.utils.DataSwitch;
import com.valsarix.zkzntravelapp.nfc.utils.L;
import com.valsarix.zkzntravelapp.nfc.utils.StringUtil;
import com.valsarix.zkzntravelapp.nfc.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Online top-up of a CPU card's wallet, the flow of LhNFCRechargeApduRequest: initialise for load
 * (805000), ask the server for MAC2 (YW010), credit the card (805200) and report its TAC (YW011).
 * The card must be the one read before. The city's server region and terminal come from the
 * subclass; the issuer and city codes are read from the card's file 0015.
 */
public abstract class CityNFCRechargeApduRequest extends ApduRequest {

    private static final String TAG = "ApduExecutor";

    private final String regionCode;
    private final String terminalNo;

    private int money;// 充值金额（分）
    private String payType = "04";// 充值渠道
    private String orderId;
    private String txnTime;
    private String balance;// 充值前余额（分）

    protected CityNFCRechargeApduRequest(String regionCode, String terminalNo) {
        this.regionCode = regionCode;
        this.terminalNo = terminalNo;
    }

    @Override
    public ApduResponse run(ApduExecutor executor) throws Exception {
        ContentManager manager = ContentManager.getInstance();
        boolean transport = CityNFCCardBaseInfoRequest.selectWallet(executor);
        String phyType = transport ? "04" : "02";
        String cardType = transport ? "08" : "00";
        byte[] file0015 = executor.execute("00B0950000");
        String cardAsn = ApduParseUtils.toCardAsn(file0015).substring(transport ? 1 : 4);
        if (!TextUtils.isEmpty(cardAsn) && !cardAsn.equals(manager.getNFCCardBaseInfo().getCardAsn())) {
            throw new CardInfoException(CardInfoException.CARD_NOT_SAME);
        }
        String file0015Hex = CharUtils.bytesToHexString(CharUtils.stripSW1SW2(file0015));
        String issuerCode = file0015Hex.substring(0, 8);
        String cityCode = file0015Hex.substring(4, 8);
        // Newest trade record, sent to the server as the last consume information.
        String lastTrade = "0000000000000000000000000000000000000000000000";
        byte[] record = executor.executeNotCheck(toApdu(1, (byte) 0xC4));
        if (Utils.getSW1SW2(record) == 0x9000) {
            lastTrade = CharUtils.bytesToHexString(CharUtils.stripSW1SW2(record));
        }

        // 圈存初始化：密钥索引01，金额4字节，终端号6字节
        byte[] init = executor.execute("805000020B01" + DataSwitch.LPad00(Integer.toHexString(money), 4) + terminalNo);
        balance = String.valueOf(Integer.parseInt(CharUtils.bytesToHexString(init).substring(0, 8), 16));
        String cardTradeAsn = ApduParseUtils.getCardTradeAsn(init);
        String mobile = manager.getMobileNum() == null ? "" : manager.getMobileNum();

        RechargeRequest request = new RechargeRequest();
        request.setBusCode(cityCode);
        request.setCityCode(cityCode);
        request.setIssuerCode(issuerCode);
        request.setCardNo(cardAsn);
        request.setCardType(cardType);
        request.setPhysicsNo("00000000");
        request.setPhyType(phyType);
        request.setDomNo(ApduParseUtils.getRandom(init));
        request.setCardIndex(String.valueOf(Integer.parseInt(cardTradeAsn, 16)));
        request.setCardLeft(balance);
        request.setKeyVer(ApduParseUtils.getKeyVer(init));
        request.setMac1(ApduParseUtils.getMac1(init));
        request.setMathFlag(ApduParseUtils.getTag(init));
        request.setMobile(mobile);
        request.setRechargeInfo("0000000000000000000000000000000000000000000000");
        request.setTradeInfo(lastTrade);
        request.setTerminalId(terminalNo);
        request.setRechangeMoney(String.valueOf(money));
        request.setChannelType(payType);
        request.setOrderId(orderId);
        request.setTxnTime(txnTime);
        request.setEqpid("0");
        RechargeResponseNew rrn = manager.recharge(envelope(request, "YW010"));
        if (!"000".equals(rrn.code)) {
            throw new ApduException(rrn.msg);
        }
        RechargeResponse result = rrn.result;
        if (!"00000".equals(result.getRetCode())) {
            throw new ApduException(StringUtil.starandedErrorMsg(result.getRetMsg(), result.getRetCode()));
        }

        // 圈存：交易日期时间 + MAC2，返回TAC
        byte[] credit = executor.execute(String.format("805200000B%1$s%2$s04", result.getTradeData(), result.getMac2().trim()));
        String tac = CharUtils.bytesToHexString(credit).substring(0, 8);
        L.i(TAG, "圈存成功 tac=" + tac);

        RechargeConfirmRequest confirm = new RechargeConfirmRequest();
        confirm.setBusCode(cityCode);
        confirm.setCityCode(cityCode);
        confirm.setCardNo(cardAsn);
        confirm.setCardType(cardType);
        confirm.setPhysicsNo("00000000");
        confirm.setPhyType(phyType);
        confirm.setCenterSn(result.getCenterSn());
        confirm.setErrMsg(result.getRetMsg());
        confirm.setResult("0");
        confirm.setTac(tac);
        confirm.setMobile(mobile);
        confirm.setTerminalId(terminalNo);
        confirm.setRechangeMoney(String.valueOf(money));
        confirm.setChannelType(payType);
        confirm.setOrderId(orderId);
        confirm.setTxnTime(txnTime);
        confirm.setEqpid("0");
        manager.confirmRecharge(envelope(confirm, "YW011"));
        return new RechargeApduResponse(true);
    }

    /** {"params": {"json": body, "uri": uri, "cityCode": region}}. */
    private String envelope(Object body, String uri) {
        Map<String, Object> params = new HashMap<>();
        params.put("json", body);
        params.put("uri", uri);
        params.put("cityCode", regionCode);
        Map<String, Object> envelope = new HashMap<>();
        envelope.put("params", params);
        return new Gson().toJson(envelope);
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        if (!TextUtils.isEmpty(payType)) {
            this.payType = payType;
        }
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /** The order number shown after the top-up: the order id. */
    public String getOrderNum() {
        return orderId;
    }

    public void setTxnTime(String txnTime) {
        this.txnTime = txnTime;
    }

    /** The balance in fen before the top-up, as the card reported it; null before run. */
    public String getBalance() {
        return balance;
    }
}
