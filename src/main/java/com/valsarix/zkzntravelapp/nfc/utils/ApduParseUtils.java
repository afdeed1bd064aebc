/*
 * Pulls single fields out of card APDU responses. Most getters turn the response bytes into hex
 * text with CharUtils, usually after CharUtils.stripSW1SW2, and then cut a fixed character range
 * given by the constants below. The amount getters read an int instead and flip its sign bit when
 * the value lies outside ±100000. getPIN derives six digits from a card random number through
 * DesAlaorithm.DES_1. The methods share no state and can be called in any order.
 */
package com.valsarix.zkzntravelapp.nfc.utils;

import android.text.TextUtils;

import com.valsarix.zkzntravelapp.nfc.exception.MyHttpException;

import java.text.DecimalFormat;

/**
 * apdu指令解析
 */
public class ApduParseUtils {

    /**
     * 前4个字节代表tac
     */
    private static final int CARD_TAC_START = 0;
    /**
     * Offsets are character positions in the hex text, two characters per byte, end exclusive, so
     * 0 to 8 covers bytes 0 to 3.
     */
    private static final int CARD_TAC_END = 8;
    /**
     * 卡片ASN号段
     */
    private static final int CARD_NO_START = 20;
    /**
     * Characters 20 to 40 cover bytes 10 to 19 of the stripped response, giving a 20-character hex
     * string.
     */
    private static final int CARD_NO_END = 40;
    /**
     * 卡类型
     */
    private static final int CARD_KIND_START = 18;
    private static final int CARD_KIND_END = 20;
    /**
     * PhyType
     */
    private static final int CARD_PHYTYPE_START = 18;
    private static final int CARD_PHYTYPE_END = 20;
    /**
     * 交易类型。
     */
    private static final int TRADE_TYPE_START = 18;
    private static final int TRADE_TYPE_END = 20;
    /**
     * 消费金额
     */
    private static final int B_TRADE_MONEY_START = 5;
    private static final int B_TRADE_MONEY_END = 4;
    /**
     * mac1
     */
    private static final int TRADE_MAC1_START = 24;
    private static final int TRADE_MAC1_END = 32;
    /**
     * 交易时间
     */
    private static final int TRADE_TIME_START = 40;
    private static final int TRADE_TIME_END = 46;
    /**
     * 交易日期
     */
    private static final int TRADE_DATE_START = 32;
    private static final int TRADE_DATE_END = 40;

    /**
     * key版本
     */
    private static final int TRADE_KEY_VER_START = 12;
    private static final int TRADE_KEY_VER_END = 14;
    /**
     * 算法标识
     */
    private static final int TRADE_TAG_START = 14;
    private static final int TRADE_TAG_END = 16;
    /**
     * 卡片应用序列号(ATC)
     */
    private static final int TRADE_CARD_TRADE_ASN_START = 8;
    private static final int TRADE_CARD_TRADE_ASN_END = 12;
    /**
     * 随机数
     */
    private static final int TRADE_RANDOM_START = 16;
    private static final int TRADE_RANDOM_END = 24;

    public static String toCardAsn(byte[] selectResult) {
        return CharUtils.bytesToHexString(CharUtils.stripSW1SW2(selectResult)).substring(CARD_NO_START, CARD_NO_END);
    }

    /**
     * Takes the 8 hex characters that end one before the last character and parses them in base
     * 16; for a 20-character ASN these are characters 11 to 18. If those digits are 80000000 or
     * more they exceed int range and parseInt throws NumberFormatException.
     */
    public static String toCardAsnNo(String cardAsn) {
         return String.valueOf(Integer.parseInt(cardAsn.substring(cardAsn.length() - 9, cardAsn.length() - 1), 16));
    }

    public static String getPIN(String randomNumber) throws MyHttpException {
        // Only the last 16 hex characters of randomNumber are used, and only the first 8
        // characters of the DES_1 result are turned back into bytes before the decimal conversion.
        byte[] bytes = StringUtil.getSmailByte(Utils.hexStringToBytes(DesAlaorithm.DES_1("0000000000000000", randomNumber.substring(randomNumber.length() - 16, randomNumber.length()), 0).substring(0,8)));

        new DecimalFormat("0000000000");
        String data = StringUtil.bytesToDecString(bytes);
        if(TextUtils.isEmpty(data)){
            throw new MyHttpException("验证卡片错误");
        }
        // Shorter results are left-padded with zeros to 10 digits. For 7 digits, the 17-character
        // joined string is cut at 7 to 17, which gives three zeros followed by the digits; only
        // the first 6 digits are returned.
        if(data.length() < 10) {
            int index = data.length();
            data = ("0000000000" + data).substring(index, index + 10);
        }
        L.i("卡片pin值", data.substring(0, 6));
        return data.substring(0,6);
    }

    public static String toBalance(byte[] selectResult) {
        int cash = CharUtils.bytesToInt(CharUtils.stripSW1SW2(selectResult));
        // Subtracting Integer.MIN_VALUE flips the sign bit under int wrap-around, so a raw
        // 0x80000064 (-2147483548) becomes 100; values within ±100000 come back unchanged.
        return String.valueOf(cash > 100000 || cash < -100000 ? cash - Integer.MIN_VALUE : cash);
    }

    public static String toBalanceSend(byte[] selectResult) {
        return CharUtils.bytesToHexString(CharUtils.stripSW1SW2(selectResult));
    }

    /**
     * toDate, toTime and toType cut the hex text of the whole response without calling
     * stripSW1SW2.
     */
    public static String toDate(byte[] selectResult) {
        return CharUtils.bytesToHexString(selectResult).substring(TRADE_DATE_START, TRADE_DATE_END);
    }

    public static String toTime(byte[] selectResult) {
        return CharUtils.bytesToHexString(selectResult).substring(TRADE_TIME_START, TRADE_TIME_END);
    }

    public static String toType(byte[] selectResult) {
        return CharUtils.bytesToHexString(selectResult).substring(TRADE_TYPE_START, TRADE_TYPE_END);
    }

    public static String toMoney(byte[] selectResult) {
        int data = CharUtils.bytesToInt(selectResult, B_TRADE_MONEY_START, B_TRADE_MONEY_END);
        // Applies the same sign-bit flip as toBalance to the int that CharUtils.bytesToInt reads
        // using the two money constants.
        return String.valueOf(data > 100000 || data < -100000 ? data - Integer.MIN_VALUE : data);
    }

    public static String getMac1(byte[] selectResult) {
        return CharUtils.bytesToHexString(CharUtils.stripSW1SW2(selectResult)).substring(TRADE_MAC1_START, TRADE_MAC1_END);
    }

    public static String getKeyVer(byte[] selectResult) {
        return CharUtils.bytesToHexString(CharUtils.stripSW1SW2(selectResult)).substring(TRADE_KEY_VER_START, TRADE_KEY_VER_END);
    }

    public static String getTag(byte[] selectResult) {
        return CharUtils.bytesToHexString(CharUtils.stripSW1SW2(selectResult)).substring(TRADE_TAG_START, TRADE_TAG_END);
    }

    public static String getCardTradeAsn(byte[] selectResult) {
        return CharUtils.bytesToHexString(CharUtils.stripSW1SW2(selectResult)).substring(TRADE_CARD_TRADE_ASN_START, TRADE_CARD_TRADE_ASN_END);
    }

    public static String getRandom(byte[] selectResult) {
        return CharUtils.bytesToHexString(CharUtils.stripSW1SW2(selectResult)).substring(TRADE_RANDOM_START, TRADE_RANDOM_END);
    }

    public static String getCardKind(byte[] selectResult) {
        return CharUtils.bytesToHexString(CharUtils.stripSW1SW2(selectResult)).substring(CARD_KIND_START, CARD_KIND_END);
    }

    public static String getTac(byte[] selectResult) {
        return CharUtils.bytesToHexString(CharUtils.stripSW1SW2(selectResult)).substring(CARD_TAC_START, CARD_TAC_END);
    }

    public static String toCardNo(byte[] selectResult) {
        // Reuses the date offsets, characters 32 to 40 (bytes 16 to 19 of the stripped response),
        // and converts those bytes to decimal text through StringUtil.getSmailByte and
        // bytesToDecString.
        return StringUtil.bytesToDecString(StringUtil.getSmailByte(CharUtils.hexStringToBytes(CharUtils.bytesToHexString(CharUtils.stripSW1SW2(selectResult)).substring(TRADE_DATE_START, TRADE_DATE_END))));
    }

    public static String toCityCode(byte[] selectResult) {
        // Characters 24 to 28 are bytes 12 and 13 of the stripped response.
        return CharUtils.bytesToHexString(CharUtils.stripSW1SW2(selectResult)).substring(24,28);
    }

    /**
     * Returns the last 4 hex characters of the raw response, or "0" when the response is null or
     * shorter than 4 characters.
     */
    public static String getSw1Sw2(byte[] selectResult) {
        if(selectResult == null){
            return "0";
        }
        String data = CharUtils.bytesToHexString(selectResult);
        if(data.length()>=4){
            return data.substring(data.length() - 4, data.length());
        }
        return "0";
    }
}
