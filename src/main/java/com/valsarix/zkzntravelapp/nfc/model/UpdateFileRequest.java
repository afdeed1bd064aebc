package com.valsarix.zkzntravelapp.nfc.model;

/**
 * YW006: asks the server for the command that rewrites a card file (e.g. 0019 record 07). Sent as JSON, field names are the keys.
 */
public class UpdateFileRequest extends Request {

    private String busCode;
    private String cityCode;
    private String cardNo;
    private String cardType;
    private String physicsNo;
    private String phyType;
    private String centerSn;
    private String domNo;
    private String efId;
    private String recodeId;
    private String apduCmd;
    private String funcCode;
    private String mobile;
    private String terminalId;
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

    public void setDomNo(String domNo) {
        this.domNo = domNo;
    }

    public void setEfId(String efId) {
        this.efId = efId;
    }

    public void setRecodeId(String recodeId) {
        this.recodeId = recodeId;
    }

    public void setApduCmd(String apduCmd) {
        this.apduCmd = apduCmd;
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

    public void setEqpid(String eqpid) {
        this.eqpid = eqpid;
    }
}
