package com.valsarix.zkzntravelapp.nfc.model;

/**
 * YW007: reports whether the file update was applied ("0") or not ("1"). Sent as JSON, field names are the keys.
 */
public class UpdateFileResultRequest extends Request {

    private String busCode;
    private String cityCode;
    private String cardNo;
    private String cardType;
    private String physicsNo;
    private String phyType;
    private String centerSn;
    private String result;
    private String errMsg;
    private String funcCode;
    private String mobile;
    private String terminalId;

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

    public void setFuncCode(String funcCode) {
        this.funcCode = funcCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }
}
