package com.valsarix.zkzntravelapp.nfc.model;

/**
 * YW011: reports the outcome (result, TAC) of a credit to the server; also kept encrypted in FileCache until sent. Sent as JSON, field names are the keys.
 */
public class RechargeConfirmRequest extends Request {

    private String busCode;
    private String cityCode;
    private String cardNo;
    private String cardType;
    private String physicsNo;
    private String phyType;
    private String centerSn;
    private String result;
    private String errMsg;
    private String tac;
    private String mobile;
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

    public void setCenterSn(String centerSn) {
        this.centerSn = centerSn;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setTac(String tac) {
        this.tac = tac;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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
