package com.valsarix.zkzntravelapp.nfc.model;

/**
 * YW010: asks the server for the credit command (MAC2) of an initialised top-up. Sent as JSON, field names are the keys.
 */
public class RechargeRequest extends Request {

    private String busCode;
    private String cityCode;
    private String issuerCode;
    private String cardNo;
    private String cardType;
    private String physicsNo;
    private String phyType;
    private String domNo;
    private String cardIndex;
    private String cardLeft;
    private String keyVer;
    private String mac1;
    private String mathFlag;
    private String mobile;
    private String rechargeInfo;
    private String tradeInfo;
    private String terminalId;
    private String rechangeMoney;
    private String channelType;
    private String orderId;
    private String txnTime;
    private String eqpid;

    public void setBusCode(String busCode) {
        this.busCode = busCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setIssuerCode(String issuerCode) {
        this.issuerCode = issuerCode;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setPhysicsNo(String physicsNo) {
        this.physicsNo = physicsNo;
    }

    public void setPhyType(String phyType) {
        this.phyType = phyType;
    }

    public void setDomNo(String domNo) {
        this.domNo = domNo;
    }

    public void setCardIndex(String cardIndex) {
        this.cardIndex = cardIndex;
    }

    public void setCardLeft(String cardLeft) {
        this.cardLeft = cardLeft;
    }

    public void setKeyVer(String keyVer) {
        this.keyVer = keyVer;
    }

    public void setMac1(String mac1) {
        this.mac1 = mac1;
    }

    public void setMathFlag(String mathFlag) {
        this.mathFlag = mathFlag;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRechargeInfo(String rechargeInfo) {
        this.rechargeInfo = rechargeInfo;
    }

    public void setTradeInfo(String tradeInfo) {
        this.tradeInfo = tradeInfo;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setRechangeMoney(String rechangeMoney) {
        this.rechangeMoney = rechangeMoney;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setTxnTime(String txnTime) {
        this.txnTime = txnTime;
    }

    public void setEqpid(String eqpid) {
        this.eqpid = eqpid;
    }
}
