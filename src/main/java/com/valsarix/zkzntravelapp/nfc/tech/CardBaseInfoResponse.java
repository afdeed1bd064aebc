/*
 * Holds the result of one card read: 17 String fields, a list of Trade records and an optional
 * CeardBean with server-side details. Values come in through the 15-argument constructor or the
 * setters. The class does no parsing or checking, so each field keeps whatever string it was
 * given, null included. Trade and CeardBean are non-static inner classes, so creating one with new
 * needs an enclosing response, as in response.new Trade(). tradeInfo starts as an empty ArrayList
 * that getTradeInfo hands out directly, so card readers append trades to it in place.
 */
package com.valsarix.zkzntravelapp.nfc.tech;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡基本信息
 */
public class CardBaseInfoResponse implements ApduResponse {

    /**
     * Not set by the constructors and not printed by toString. Only JzNFCCardBaseInfoRequest sets
     * it; otherwise it stays null.
     */
    private String cardIndex;
    /**
     * Stays null until setCeardBean is called; only SmxNFCCardBaseInfoRequest calls it.
     */
    private CeardBean ceardBean;

    /**
     * Not included in toString. None of the card requests fills it; only JzM1CardInfoActivity sets
     * it, so otherwise it stays null.
     */
    private String crdcrtdate;

    public String getCrdcrtdate() {
        return crdcrtdate;
    }

    /**
     * Stores the string exactly as given; no date layout is checked, so whoever sets it decides
     * the format.
     */
    public void setCrdcrtdate(String crdcrtdate) {
        this.crdcrtdate = crdcrtdate;
    }

    public String getCardIndex() {
        return cardIndex;
    }

    /**
     * Plain store; nothing else in this class reads cardIndex, so it only travels with the
     * response to its reader.
     */
    public void setCardIndex(String cardIndex) {
        this.cardIndex = cardIndex;
    }

    /**
     * All String fields and ceardBean start null, while tradeInfo already holds an empty list from
     * its initializer, so getTradeInfo().add works at once; HbNFCCardBaseInfoRequest uses this
     * constructor and sets its three values afterwards.
     */
    public CardBaseInfoResponse() {
    }

    /**
     * Arguments are matched purely by position, so two swapped Strings still compile. The order is
     * balance, publishCode, cityCode, industryCode, RFU, isEnabled, version, cityCode2, cardAsn,
     * startDate, endDate, cardMainKind, cardSubKind, deposit, cardAsnId. cardIndex, crdcrtdate and
     * ceardBean stay null, and tradeInfo keeps its empty list.
     */
    public CardBaseInfoResponse(String balance, String publishCode, String cityCode, String industryCode, String RFU,
            String isEnabled, String version, String cityCode2, String cardAsn, String startDate, String endDate,
            String cardMainKind, String cardSubKind, String deposit, String cardAsnId) {
        this.balance = balance;
        this.publishCode = publishCode;
        this.cityCode = cityCode;
        this.industryCode = industryCode;
        this.RFU = RFU;
        this.isEnabled = isEnabled;
        this.version = version;
        // cityCode2 is stored apart from cityCode; neither value is copied into the other.
        this.cityCode2 = cityCode2;
        this.cardAsn = cardAsn;
        this.startDate = startDate;
        this.endDate = endDate;
        this.cardMainKind = cardMainKind;
        this.cardSubKind = cardSubKind;
        this.deposit = deposit;
        this.cardAsnId = cardAsnId;
    }

    /**
     * Returns the stored reference itself, so changes made through the returned bean show up in
     * this response.
     */
    public CeardBean getCeardBean() {
        return ceardBean;
    }

    /**
     * The bean's DEPOSIT and CITYCODE are not synced with this class's deposit and cityCode;
     * storing a bean changes neither outer field.
     */
    public void setCeardBean(CeardBean ceardBean) {
        this.ceardBean = ceardBean;
    }

    /**
     * Prints the 15 constructor fields in order, then tradeInfo, whose list toString calls
     * Trade.toString for each entry, e.g. tradeInfo=[Trade{...}, Trade{...}]. An empty list prints
     * as tradeInfo=[]. cardIndex, crdcrtdate and ceardBean never appear in this output.
     */
    @Override
    public String toString() {
        return "CardBaseInfoResponse{" +
                "balance='" + balance + '\'' +
                ", publishCode='" + publishCode + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", industryCode='" + industryCode + '\'' +
                ", RFU='" + RFU + '\'' +
                ", isEnabled='" + isEnabled + '\'' +
                ", version='" + version + '\'' +
                ", cityCode2='" + cityCode2 + '\'' +
                ", cardAsn='" + cardAsn + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", cardMainKind='" + cardMainKind + '\'' +
                ", cardSubKind='" + cardSubKind + '\'' +
                ", deposit='" + deposit + '\'' +
                ", cardAsnId='" + cardAsnId + '\'' +
                ", tradeInfo=" + tradeInfo +
                '}';
    }

    /**
     * balance is text in whatever form the card reader produced; nothing here converts it, so sums
     * or comparisons must parse it first.
     */
    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getPublishCode() {
        return publishCode;
    }

    public void setPublishCode(String publishCode) {
        this.publishCode = publishCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getIndustryCode() {
        return industryCode;
    }

    public void setIndustryCode(String industryCode) {
        this.industryCode = industryCode;
    }

    public String getRFU() {
        return RFU;
    }

    public void setRFU(String RFU) {
        this.RFU = RFU;
    }

    public String getIsEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(String isEnabled) {
        this.isEnabled = isEnabled;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getCityCode2() {
        return cityCode2;
    }

    public void setCityCode2(String cityCode2) {
        this.cityCode2 = cityCode2;
    }

    /**
     * cardAsn and cardAsnId are separate values; HbNFCCardBaseInfoRequest puts a substring of the
     * ASN into the first and the parsed card number into the second.
     */
    public String getCardAsn() {
        return cardAsn;
    }

    public void setCardAsn(String cardAsn) {
        this.cardAsn = cardAsn;
    }

    /**
     * startDate and endDate are never compared; an end date before the start date is stored as is.
     */
    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getCardMainKind() {
        return cardMainKind;
    }

    public void setCardMainKind(String cardMainKind) {
        this.cardMainKind = cardMainKind;
    }

    public String getCardSubKind() {
        return cardSubKind;
    }

    public void setCardSubKind(String cardSubKind) {
        this.cardSubKind = cardSubKind;
    }

    /**
     * deposit is independent of CeardBean.DEPOSIT; a response filled by both paths can hold two
     * different deposit strings.
     */
    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getCardAsnId() {
        return cardAsnId;
    }

    public void setCardAsnId(String cardAsnId) {
        this.cardAsnId = cardAsnId;
    }

    /**
     * Returns the live list, not a copy, so callers add trades to it in place. It is null only
     * after setTradeInfo(null).
     */
    public List<Trade> getTradeInfo() {
        return tradeInfo;
    }

    /**
     * Replaces the list reference outright: trades already added to the old list are no longer
     * reachable from here. The passed list is stored without copying, so the caller's later
     * changes to it show here.
     */
    public void setTradeInfo(List<Trade> tradeInfo) {
        this.tradeInfo = tradeInfo;
    }

    /**
     * Each Trade keeps a hidden reference to the response that created it. All its fields start
     * null and are filled only through the setters.
     */
    public class Trade {
        private String tradeDate;
        private String tradeIndex;
        private String tradeMoney;
        /**
         * Set only by JzNFCCardBaseInfoRequest; not printed by toString.
         */
        private String tradeTac;
        /**
         * Set only by JzNFCCardBaseInfoRequest; not printed by toString.
         */
        private String tradeTerminalId;
        private String tradeTime;
        private String tradeType;

        /**
         * Set independently of tradeIndex; nothing links a terminal id to a particular record
         * number.
         */
        public String getTradeTerminalId() {
            return tradeTerminalId;
        }

        public void setTradeTerminalId(String tradeTerminalId) {
            this.tradeTerminalId = tradeTerminalId;
        }

        /**
         * Set only by JzNFCCardBaseInfoRequest; not printed by toString.
         */
        public String getTradeIndex() {
            return tradeIndex;
        }

        public void setTradeIndex(String tradeIndex) {
            this.tradeIndex = tradeIndex;
        }

        public String getTradeTac() {
            return tradeTac;
        }

        public void setTradeTac(String tradeTac) {
            this.tradeTac = tradeTac;
        }

        public String getTradeDate() {
            return tradeDate;
        }

        public void setTradeDate(String tradeDate) {
            this.tradeDate = tradeDate;
        }

        public String getTradeTime() {
            return tradeTime;
        }

        public void setTradeTime(String tradeTime) {
            this.tradeTime = tradeTime;
        }

        public String getTradeType() {
            return tradeType;
        }

        public void setTradeType(String tradeType) {
            this.tradeType = tradeType;
        }

        public String getTradeMoney() {
            return tradeMoney;
        }

        public void setTradeMoney(String tradeMoney) {
            this.tradeMoney = tradeMoney;
        }

        /**
         * Output order is date, time, type, money, which differs from declaration order, e.g.
         * Trade{tradeDate='a', tradeTime='b', tradeType='c', tradeMoney='d'}; null fields print as
         * null.
         */
        @Override
        public String toString() {
            return "Trade{" +
                    "tradeDate='" + tradeDate + '\'' +
                    ", tradeTime='" + tradeTime + '\'' +
                    ", tradeType='" + tradeType + '\'' +
                    ", tradeMoney='" + tradeMoney + '\'' +
                    '}';
        }
    }

    /**
     * 余额
     */
    private String balance;
    /**
     * 发行代码
     */
    private String publishCode;
    /**
     * 城市代码
     */
    private String cityCode;
    /**
     * 行业代码
     */
    private String industryCode;
    /**
     * 预留
     */
    private String RFU;
    /**
     * 启用状态
     */
    private String isEnabled;
    /**
     * 版本
     */
    private String version;
    /**
     * 城市代码
     */
    private String cityCode2;
    /**
     * 贴片卡号
     */
    private String cardAsn;
    /**
     * 有效期/起始日期
     */
    private String startDate;
    /**
     * 有效期/结束日期
     */
    private String endDate;
    /**
     * 卡类型主类
     */
    private String cardMainKind;
    /**
     * 卡类型子类
     */
    private String cardSubKind;
    /**
     * 押金
     */
    private String deposit;
    /**
     * 卡号
     */
    private String cardAsnId;

    /**
     * Initialised here so that a response from either constructor can take trades with no null
     * check.
     */
    private List<Trade> tradeInfo = new ArrayList<>();






    /**
     * Inner class holding upper-case String fields. SmxNFCCardBaseInfoRequest fills it with Gson
     * from the server's result map; none of the setters is called, and a field missing from that
     * map stays null.
     */
    public class CeardBean {

        /**
         * Each CeardBean setter stores its value unchanged. The class declares no constructor, so
         * only the implicit default one exists, and every field starts null.
         */
        public void setRESMSG(String value) {
            this.RESMSG = value;
        }
        public String getRESMSG() {
            return RESMSG;
        }
        private String RESMSG;

        public void setDEPOSIT(String value) {
            this.DEPOSIT = value;
        }
        public String getDEPOSIT() {
            return DEPOSIT;
        }
        /**
         * Holds its own deposit string; it is never copied to or from the outer deposit field.
         */
        private String DEPOSIT;

        public void setMCALLOWED(String value) {
            this.MCALLOWED = value;
        }

        public String getMCALLOWED() {
            return MCALLOWED;
        }
        private String MCALLOWED;

        public void setOIDNO(String value) {
            this.OIDNO = value;
        }
        public String getOIDNO() {
            return OIDNO;
        }
        private String OIDNO;

        public void setCVDATE(String value) {
            this.CVDATE = value;
        }
        public String getCVDATE() {
            return CVDATE;
        }
        private String CVDATE;

        public void setWCALLOWED(String value) {
            this.WCALLOWED = value;
        }
        public String getWCALLOWED() {
            return WCALLOWED;
        }
        private String WCALLOWED;

        public void setCSDATE(String value) {
            this.CSDATE = value;
        }
        public String getCSDATE() {
            return CSDATE;
        }
        private String CSDATE;

        public void setLCMONEY(String value) {
            this.LCMONEY = value;
        }
        public String getLCMONEY() {
            return LCMONEY;
        }
        private String LCMONEY;

        public void setCMTYPE(String value) {
            this.CMTYPE = value;
        }
        public String getCMTYPE() {
            return CMTYPE;
        }
        private String CMTYPE;

        public void setDESCRIBE(String value) {
            this.DESCRIBE = value;
        }
        public String getDESCRIBE() {
            return DESCRIBE;
        }
        private String DESCRIBE;

        public void setCSTYPE(String value) {
            this.CSTYPE = value;
        }
        public String getCSTYPE() {
            return CSTYPE;
        }
        private String CSTYPE;

        public void setONAME(String value) {
            this.ONAME = value;
        }
        public String getONAME() {
            return ONAME;
        }
        private String ONAME;

        public void setTRADENO(String value) {
            this.TRADENO = value;
        }
        public String getTRADENO() {
            return TRADENO;
        }
        private String TRADENO;

        public void setSTEP(String value) {
            this.STEP = value;
        }
        public String getSTEP() {
            return STEP;
        }
        private String STEP;

        public void setCITYCODE(String value) {
            this.CITYCODE = value;
        }
        public String getCITYCODE() {
            return CITYCODE;
        }
        /**
         * Kept separate from the outer cityCode and cityCode2; nothing here compares or merges
         * them.
         */
        private String CITYCODE;

        public void setMBNUM(String value) {
            this.MBNUM = value;
        }
        public String getMBNUM() {
            return MBNUM;
        }
        private String MBNUM;

        public void setMTEDATE(String value) {
            this.MTEDATE = value;
        }
        public String getMTEDATE() {
            return MTEDATE;
        }
        private String MTEDATE;

        public void setMTSDATE(String value) {
            this.MTSDATE = value;
        }
        public String getMTSDATE() {
            return MTSDATE;
        }
        private String MTSDATE;

        public void setBTYPE(String value) {
            this.BTYPE = value;
        }
        public String getBTYPE() {
            return BTYPE;
        }
        private String BTYPE;

        public void setMTBALANCE(String value) {
            this.MTBALANCE = value;
        }
        public String getMTBALANCE() {
            return MTBALANCE;
        }
        /**
         * Not linked to the outer balance field; the two can disagree after a read.
         */
        private String MTBALANCE;

        public void setAPPSID(String value) {
            this.APPSID = value;
        }
        public String getAPPSID() {
            return APPSID;
        }
        private String APPSID;

        public void setUCMONEY(String value) {
            this.UCMONEY = value;
        }
        public String getUCMONEY() {
            return UCMONEY;
        }
        private String UCMONEY;

        public void setRESULT(String value) {
            this.RESULT = value;
        }
        public String getRESULT() {
            return RESULT;
        }
        private String RESULT;

        public void setWMONEY(String value) {
            this.WMONEY = value;
        }
        public String getWMONEY() {
            return WMONEY;
        }
        private String WMONEY;

        /**
         * Prints all 24 fields in declaration order, with null values shown as null, so an empty
         * bean still yields a full line of keys.
         */
        @Override
        public String toString() {
            return "CeardBean{" +
                    "RESMSG='" + RESMSG + '\'' +
                    ", DEPOSIT='" + DEPOSIT + '\'' +
                    ", MCALLOWED='" + MCALLOWED + '\'' +
                    ", OIDNO='" + OIDNO + '\'' +
                    ", CVDATE='" + CVDATE + '\'' +
                    ", WCALLOWED='" + WCALLOWED + '\'' +
                    ", CSDATE='" + CSDATE + '\'' +
                    ", LCMONEY='" + LCMONEY + '\'' +
                    ", CMTYPE='" + CMTYPE + '\'' +
                    ", DESCRIBE='" + DESCRIBE + '\'' +
                    ", CSTYPE='" + CSTYPE + '\'' +
                    ", ONAME='" + ONAME + '\'' +
                    ", TRADENO='" + TRADENO + '\'' +
                    ", STEP='" + STEP + '\'' +
                    ", CITYCODE='" + CITYCODE + '\'' +
                    ", MBNUM='" + MBNUM + '\'' +
                    ", MTEDATE='" + MTEDATE + '\'' +
                    ", MTSDATE='" + MTSDATE + '\'' +
                    ", BTYPE='" + BTYPE + '\'' +
                    ", MTBALANCE='" + MTBALANCE + '\'' +
                    ", APPSID='" + APPSID + '\'' +
                    ", UCMONEY='" + UCMONEY + '\'' +
                    ", RESULT='" + RESULT + '\'' +
                    ", WMONEY='" + WMONEY + '\'' +
                    '}';
        }
    }










}
