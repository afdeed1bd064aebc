package com.valsarix.zkzntravelapp.nfc.model;

/**
 * One row of the card's trade list: the trade split into year/month/day, and flags telling
 * whether the row starts a new year, month or day (so the list shows a heading there).
 */
public class TradeInfoResponse {

    private String tradeYear;
    private String tradeMonth;
    private String tradeDay;
    private String tradeTime;
    private String tradeType;
    private String tradeMoney;
    private boolean year;
    private boolean month;
    private boolean day;

    public String getTradeYear() {
        return tradeYear;
    }

    public void setTradeYear(String tradeYear) {
        this.tradeYear = tradeYear;
    }

    public String getTradeMonth() {
        return tradeMonth;
    }

    public void setTradeMonth(String tradeMonth) {
        this.tradeMonth = tradeMonth;
    }

    public String getTradeDay() {
        return tradeDay;
    }

    public void setTradeDay(String tradeDay) {
        this.tradeDay = tradeDay;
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

    public boolean isYear() {
        return year;
    }

    public void setYear(boolean year) {
        this.year = year;
    }

    public boolean isMonth() {
        return month;
    }

    public void setMonth(boolean month) {
        this.month = month;
    }

    public void setDay(boolean day) {
        this.day = day;
    }
}
