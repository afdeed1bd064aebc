package com.valsarix.zkzntravelapp.nfc.model;

/**
 * YW012: asks the server for a trade (order) number before a top-up. Sent as JSON, field names are the keys.
 */
public class ApplyTradeNoRequest extends Request {

    private String busCode;
    private String cityCode;
    private String cardNo;
    private String physicsNo;
    private String mobile;
    private String terminalId;
    private String trxDate;
    private String rechangeMoney;
    private String channelType;
    private String orderType;
    private String eqpid;
    private String cardAmount;
    private String crdcrtdate;
    private String cardClass;
    private String mac;
    private String longitude;
    private String latitude;

    public void setBusCode(String busCode) {
        this.busCode = busCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setPhysicsNo(String physicsNo) {
        this.physicsNo = physicsNo;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setTrxDate(String trxDate) {
        this.trxDate = trxDate;
    }

    public void setRechangeMoney(String rechangeMoney) {
        this.rechangeMoney = rechangeMoney;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setEqpid(String eqpid) {
        this.eqpid = eqpid;
    }

    public void setCardAmount(String cardAmount) {
        this.cardAmount = cardAmount;
    }

    public void setCrdcrtdate(String crdcrtdate) {
        this.crdcrtdate = crdcrtdate;
    }

    public void setCardClass(String cardClass) {
        this.cardClass = cardClass;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
