/*
 * Static helpers that format text, card numbers, money amounts and raw bytes for display. Android
 * spans resize or recolour ranges of text. Hex fields inside a card number string are turned into
 * padded decimal strings. Amounts in fen become yuan strings, and byte arrays are reversed or read
 * as unsigned numbers. The methods share no state; getCardIdByCardAsn pads through format2String2
 * and money builds on fenToYuan. Most throw on short or non-hex input; only getCardCode and
 * getFormateValue catch failures and return a fallback.
 */
package com.valsarix.zkzntravelapp.nfc.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {


    /**
     * start is inclusive and end exclusive. Because the second AbsoluteSizeSpan argument is true,
     * size is read in dip, not pixels.
     */
    public static SpannableString setTextSizeAndColor(CharSequence text, int color, int size, int start, int end) {
        SpannableString wordToSpan = new SpannableString(text);
        wordToSpan.setSpan(new AbsoluteSizeSpan(size, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordToSpan.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return wordToSpan;
    }

    public static CharSequence setTextColor(String string, int colorId, int start, int end) {
        ForegroundColorSpan span = new ForegroundColorSpan(colorId);
        SpannableStringBuilder ssb = new SpannableStringBuilder(string);
        ssb.setSpan(span, start, end, 0);
        return ssb;
    }

    public static CharSequence setTextColor(String string, int colorId) {
        // Colours the whole string, so string must not be null.
        return setTextColor(string, colorId, 0, string.length());
    }

    /**
     * 每4个字符添加空格
     *
     * @param cardAsn 内部卡号
     * @return
     */
    public static String splitCardAsn(String cardAsn) {
        int len = cardAsn.length();
        String cardAsnStr = "";
        for (int n = 0; n < len; n++) {
            // A space follows every fourth character unless that character is the last, so there
            // is no trailing space: "12345678" gives "1234 5678", "123456" gives "1234 56".
            if ((n + 1) % 4 == 0 && n + 1 != len) {
                cardAsnStr += cardAsn.substring(n, n + 1) + " ";
            } else {
                cardAsnStr += cardAsn.substring(n, n + 1);
            }
        }
        return cardAsnStr;
    }

    public static String getCardCode(String asn) {
        try {
            // Reads hex characters 6 and 7 as one byte and writes it in decimal, left-padded to
            // four digits: "1F" gives 31 and then "0031". A short string or bad hex drops to the
            // "0000" fallback.
            String substring = asn.substring(6, 8);
            int code = Integer.parseInt(substring, 16);
            String str = "" + code;
            int strlen = str.length();
            int i = 4 - strlen;
            for (int j = 0; j < i; j++) {
                str = "0" + str;
            }
            return str;
        } catch (Exception e) {
            // 解析失败时返回默认值
        }
        return "0000";

    }


    // 将小数点去掉 （1.00  ——  1  1.01 —— 1.01）

    public static String getFormateValue(double source) {
        try {
            // Double.toString gives "1.0", which is stripped to "1." and then "1", while "1.01" is
            // left alone. Scientific forms such as "1.0E7" do not end in 0 or ".", so they come
            // back unchanged.
            String result = source + "";
            int length = result.length();
            if (result.contains(".")) {
                boolean flag = true;
                while (flag && length > 0) {
                    if (result.endsWith("0")) {
                        result = result.substring(0, result.length() - 1);
                        length--;
                    } else {
                        if (result.endsWith(".")) {
                            result = result.substring(0, result.length() - 1);
                        }
                        flag = false;
                    }
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return String.valueOf(source);
        }

    }

    /**
     * 手机号验证
     *
     * @param str 被验证的字符串
     * @return 是否为手机号:是为true, 否为false
     */
    public static boolean isMobile(String str) {
        Pattern p = null;
        Matcher m = null;
        boolean b = false;
        // Matches exactly eleven digits starting with 1. A null str throws.
        p = Pattern.compile("^[1][0-9]{10}$"); // 验证手机号
        m = p.matcher(str);
        b = m.matches();
        return b;
    }

    /**
     * 根据内部卡号获取卡号
     *
     * @param cardAsn 内部卡号
     * @return
     * @throws IllegalArgumentException
     */
    public static String getCardIdByCardAsn(String cardAsn) throws IllegalArgumentException {
        String cardId = null;
        // Returns null for null input or for eight or fewer characters. The last eight hex
        // characters become decimal padded to eight digits, and the whole result is padded to
        // sixteen. For example "12340000001F" gives "1234" plus "00000031", then
        // "0000123400000031". Hex above 7FFFFFFF or a decimal longer than eight digits throws.
        if (cardAsn != null && cardAsn.length() > 8) {
            int end = (cardAsn.length() - 8);
            cardId = format2String2(cardAsn.substring(0, end) + format2String2(Integer.parseInt(cardAsn.substring(end), 16) + "", 8, "0"), 16, "0");
        }
        return cardId;
    }

    /**
     * 向左补充字符 保留source的原始字符不变
     *
     * @param source 原字符串
     * @param length 补齐后的字符串长度
     * @param padChar 需要补齐的字符
     * @return
     * @throws IllegalArgumentException
     */
    public static String format2String2(String source, int length, String padChar) throws IllegalArgumentException {
        String result = source;
        // A source exactly length long is returned as is. A multi-character padChar makes the
        // result longer than length.
        if (source.length() > length) {
            throw new IllegalArgumentException("字段长度异常");
        }
        StringBuffer retuBuffer = new StringBuffer();
        int i = length - source.length();
        for (int j = 0; j < i; j++) {
            retuBuffer.append(padChar);
        }
        return retuBuffer.append(result).toString();
    }

    public static String setTextWithColor(String frontStr, String middleStr, String behintStr, int color) {
        // Builds HTML markup. The %4$06X puts color's RGB part after '#' as six hex digits.
        return String.format("%1$s<font color='#%4$06X'>%2$s</font>%3$s", frontStr, middleStr, behintStr, color & 0xFFFFFF);

    }

    public static String moneyFormat(String str) {
        // Treats str as fen and divides by 100 with two decimals: "1234" gives "12.34".
        float f = Float.parseFloat(str);
        f = f / 100;
        DecimalFormat fnum = new DecimalFormat("##0.00");
        return fnum.format(f);
    }

    public static String transCardAsn(String cardAsn, String cardType) {
        // Takes characters 4 to 15. Integer.valueOf throws if that hex value is above 7FFFFFFF.
        String asnHex = cardAsn.substring(4, 16);
        Integer asnValue = Integer.valueOf(asnHex, 16);
        //16进制字符串转十进制
        String asnDecimal = asnValue.toString();
        return String.format("%1$s%2$s", cardType,DataSwitch.LPad00(asnDecimal, 4));
    }
    // 若长度大于cardLen，抛出异常
    public static String LPad0(String cardNo,int cardLen) {
        // Null counts as empty, so LPad0(null, 3) gives "000".
        if(cardNo==null) cardNo="";
        if(cardNo.length()>cardLen)  throw new RuntimeException("长度输入有误");
        int padLen = cardLen-cardNo.length();
        for(int i=0;i<padLen;i++) {
            cardNo = "0"+cardNo;
        }
        return cardNo;
    }
    public static int hexStr2Int(String hex) {
        return Integer.parseInt(hex, 16);
    }

    public static int bytesToInt(byte[] b, int start, int len) {
        int v = 0;
        for (int i = start; i < start + len; i++) {
            // Reads big-endian, and the mask stops sign extension: {0x01, 0x02} gives 258. With
            // more than four bytes, the earliest bytes are shifted out.
            v = (v << 8) | (b[i] & 0xff);
        }
        return v;
    }

    public static String[] money(String string) {
        // The dot stays in the first part: "1234" gives "12.34", split into "12." and "34".
        String s = fenToYuan(string);
        String[] b = new String[2];
        int x = s.length();
        b[0] = s.substring(0, x - 2);
        b[1] = s.substring(x - 2);
        return b;
    }

    public static String fenToYuan(String string) {
        // Only moves the decimal point, with no parsing or rounding: "" gives "0.00", "5" gives
        // "0.05", "50" gives "0.50".
        if (string.length() == 0) {
            return "0.00";
        } else if (string.length() == 1) {
            return "0.0" + string;
        } else if (string.length() == 2) {
            return "0." + string;
        }
        int x = string.length();
        return string.substring(0, x - 2) + "." + string.substring(x - 2);


    }


    //连接错误提示信息
    public static String starandedErrorMsg(String errorMsg, String f) {
        return errorMsg + "(" + f + ")";
    }


    public static byte[] getSmailByte(byte[] byteBuffer) {
        // Returns a reversed copy and leaves the input untouched, for example to read
        // little-endian data.
        byte[] temp = new byte[byteBuffer.length];
        for (int i = 0; i < byteBuffer.length; i++) {
            temp[i] = byteBuffer[byteBuffer.length - i - 1];
        }
        return temp;
    }

    public static String bytesToDecString(byte[] bytesBuffer) {

        // Signum 1 reads the bytes as an unsigned magnitude, so {0xFF} gives "255", not "-1". An
        // empty array gives "0".
        BigInteger i = new BigInteger(1, bytesBuffer);

        return i.toString(10);
    }

    public static String decToHex(int decInt) {
        // There is no padding: 255 gives "FF". Negative values give the two's-complement form, so
        // -1 gives "FFFFFFFF".
        return Integer.toHexString(decInt).toUpperCase();
    }

    public static void main(String[] args) {
    }


    String hexStr = "00010000000000000002413100000001201708211544089000";


}
