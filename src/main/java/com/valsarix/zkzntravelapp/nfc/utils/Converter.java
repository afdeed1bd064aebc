/*
 * Converts between byte arrays and hex or binary text, reverses the byte order of hex strings, and
 * packs or unpacks a 32-bit timestamp whose fields are bit ranges. MCM2NormalTime and
 * NormalTime2MCM are inverses built on high2low, hexStringToBytes and bytes2BinaryStr. The other
 * methods are standalone string helpers for padding, bit inversion and key building. All methods
 * are static and keep no state beyond two lookup tables.
 */
package com.valsarix.zkzntravelapp.nfc.utils;

import android.util.Log;

public class Converter {

    static private final byte[] HEX_CHAR_TABLE = {
            (byte) '0', (byte) '1', (byte) '2', (byte) '3',
            (byte) '4', (byte) '5', (byte) '6', (byte) '7',
            (byte) '8', (byte) '9', (byte) 'A', (byte) 'B',
            (byte) 'C', (byte) 'D', (byte) 'E', (byte) 'F'};

    /**
     * Converts at most len bytes of raw to uppercase hex. If raw is shorter than len, the unused
     * tail of the buffer stays zero and the string ends in NUL characters; for example, 2 bytes
     * with len 3 give 4 hex digits and 2 NULs.
     */
    public static String getHexString(byte[] raw, int len) {
        byte[] hex = new byte[2 * len];
        int index = 0;
        int pos = 0;

        for (byte b : raw) {
            if (index == len) break;
            index++;
            // Masking with 0xFF stops sign extension, so byte -1 indexes F and F rather than a
            // negative slot.
            int v = b & 0xFF;
            hex[pos++] = HEX_CHAR_TABLE[v >>> 4];
            hex[pos++] = HEX_CHAR_TABLE[v & 0xF];
        }

        return new String(hex);
    }

    /**
     * 每个十六进制位对应的四位二进制串
     */
    private static String[] binaryArray = {"0000", "0001", "0010", "0011",
            "0100", "0101", "0110", "0111", "1000", "1001", "1010", "1011",
            "1100", "1101", "1110", "1111"};


    /**
     * Emits 8 bits per byte, high nibble first, so 0xA5 becomes "10100101".
     */
    public static String bytes2BinaryStr(byte[] bArray) {
        String outStr = "";
        int pos = 0;
        for (byte b : bArray) {
            // 高四位
            pos = (b & 0xF0) >> 4;
            outStr += binaryArray[pos];
            // 低四位
            pos = b & 0x0F;
            outStr += binaryArray[pos];
        }
        return outStr;
    }

    /**
     * Reverses the order of two-character pairs, so "12345678" becomes "78563412". An empty string
     * returns null, and an odd length throws StringIndexOutOfBoundsException.
     */
    public static String high2low(String srtnum) {
        StringBuffer sb = new StringBuffer();
        String str = null;
        for (int i = 0; i < srtnum.length(); ) {
            str = sb.insert(0, srtnum.substring(i, i += 2)).toString();
        }
        return str;
    }

    /**
     * Reads bits from the low end of the byte-reversed value: 6 bits of second, 6 of minute, 5 of
     * hour, 5 of day, 4 of month, and the rest as the year after 2000. Each field is padded to two
     * digits, giving yyyyMMddHHmmss.
     */
    public static String MCM2NormalTime(String MCM) {
        String binaritytimestamp = Converter.bytes2BinaryStr(CharUtils.hexStringToBytes(high2low(MCM)));
        int len = binaritytimestamp.length();

        String second = binaritytimestamp.substring(len - 6);
        int second_10 = Integer.parseInt(second, 2);
        String second_10_str = second_10 < 10 ? "0" + second_10 : second_10 + "";

        String minite = binaritytimestamp.substring(len - 12, len - 6);
        int minite_10 = Integer.parseInt(minite, 2);
        String minite_10_str = minite_10 < 10 ? "0" + minite_10 : minite_10 + "";
        String hour = binaritytimestamp.substring(len - 17, len - 12);
        int hour_10 = Integer.parseInt(hour, 2);
        String hour_10_str = hour_10 < 10 ? "0" + hour_10 : hour_10 + "";
        String day = binaritytimestamp.substring(len - 22, len - 17);
        int day_10 = Integer.parseInt(day, 2);
        String day_10_str = day_10 < 10 ? "0" + day_10 : day_10 + "";
        String month = binaritytimestamp.substring(len - 26, len - 22);
        int month_10 = Integer.parseInt(month, 2);
        String month_10_str = month_10 < 10 ? "0" + month_10 : month_10 + "";
        String year = binaritytimestamp.substring(0, len - 26);
        int year_10 = Integer.parseInt(year, 2);
        // 2000 + year_10 is evaluated as int addition before the string concatenation begins.
        return 2000 + year_10 + month_10_str + day_10_str + hour_10_str + minite_10_str
                + second_10_str;
    }

    /**
     * Reverses MCM2NormalTime: the multipliers are 2^26, 2^22, 2^17, 2^12 and 2^6, which match its
     * bit layout. For example, fields year 5, month 3, day 7, hour 10, minute 20 and second 30
     * pack to 14CEA51E, which is returned as 1EA5CE14.
     */
    public static String NormalTime2MCM(String srctime) {
        // 前两位只做数字校验，不参与计算
        Integer.parseInt(srctime.substring(0, 2));
        int year = Integer.parseInt(srctime.substring(2, 4));
        int month = Integer.parseInt(srctime.substring(4, 6));
        int day = Integer.parseInt(srctime.substring(6, 8));
        int hour = Integer.parseInt(srctime.substring(8, 10));
        int minite = Integer.parseInt(srctime.substring(10, 12));
        int second = Integer.parseInt(srctime.substring(12));
        int n = year * 1024 * 1024 * 64 + month * 1024 * 1024 * 4 + day * 1024 * 128 + hour * 1024
                * 4 + minite * 64 + second;
        return high2low(String.format("%08X", n));
    }

    // 二进制数字字符串转16进制字符串
    public static String binaryStrToHexStr(String binary) {
        // Returns null unless the input has a positive length divisible by 4; output digits are
        // lowercase, so "10100101" gives "a5".
        if (binary == null || binary.equals("") || binary.length() % 4 != 0) {
            return null;
        }
        StringBuffer sbf = new StringBuffer();
        for (int i = 0; i < binary.length() / 4; i++) {
            sbf.append(Integer.toHexString(Integer.parseInt(
                    binary.substring(i * 4, (i * 4) + 4), 2)));
        }
        return sbf.toString();
    }

    // 16进制数字字符串转二进制数字字符串
    public static String hexStrToBinaryStr(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        StringBuffer sbf = new StringBuffer();
        // Each hex digit is padded to exactly 4 bits, so "A5" becomes "10100101"; a non-hex
        // character throws NumberFormatException.
        for (int i = 0; i < hexString.length(); i++) {
            String t = Integer.toBinaryString(Integer.parseInt(
                    hexString.substring(i, i + 1), 16));
            while (t.length() < 4) {
                t = "0" + t;
            }
            sbf.append(t);
        }
        return sbf.toString().toUpperCase();
    }

    /**
     * 取反码，"0"变成"1"，其余字符变成"0"。
     */
    public static String getReverseByte(String binaryStr) {
        // Null or empty input returns null.
        if (binaryStr == null || binaryStr.equals("")) {
            return null;
        }
        StringBuffer sbf = new StringBuffer();
        for (int i = 0; i < binaryStr.length(); i++) {
            String t = binaryStr.substring(i, i + 1);
            if ("0".equals(t)) {
                t = "1";
            } else {
                t = "0";
            }
            sbf.append(t);
        }
        return sbf.toString();
    }

    /**
     * 获取定长的数据
     *
     * @param fmoney      格式化的数据
     * @param fixedLength 特定长度
     * @return
     * @throws RuntimeException
     */
    public static String getFormatMoney(String fmoney, int fixedLength)
            throws RuntimeException {
        StringBuffer sbf = new StringBuffer();
        // 需要去不足
        if (fmoney.length() <= fixedLength) {
            for (int i = 0, len = fixedLength - fmoney.length(); i < len; i++) {
                sbf.insert(0, "0");
            }
        }
        sbf.append(fmoney);
        return sbf.toString();
    }

    // 第一扇区keyA倒置
    public static String getSector1KeyA(String input) {
        // Needs at least 4 hex characters. The first two bytes are XORed with FF and appended in
        // lowercase, so "1234" becomes "1234edcb".
        int a1 = Integer.valueOf(input.substring(0, 2), 16);
        int a2 = Integer.valueOf(input.substring(2, 4), 16);
        String tmp1 = Integer.toHexString(a1
                ^ Integer.valueOf("FF", 16));
        if (tmp1.length() == 1) {
            tmp1 = "0" + tmp1;
        }
        String tmp2 = Integer.toHexString(a2
                ^ Integer.valueOf("FF", 16));
        if (tmp2.length() == 1) {
            tmp2 = "0" + tmp2;
        }
        String s = input + tmp1 + tmp2;
        Log.i("第一扇区keyA---->", s);
        return s;
    }
}
