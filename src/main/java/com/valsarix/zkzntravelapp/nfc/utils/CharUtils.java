package com.valsarix.zkzntravelapp.nfc.utils;

import java.math.BigDecimal;

/**
 * Hex, byte and amount conversions for card data. Hex text is upper case; numbers on the card are
 * big-endian.
 */
public class CharUtils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /** {0x90, 0x00} gives "9000"; null gives "". */
    public static String bytesToHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
        }
        return sb.toString();
    }

    /** "9000" (either case) gives {0x90, 0x00}; an odd last digit is dropped. */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        hex = hex.trim();
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** The whole array as one big-endian number: {0x03, 0xE8} gives 1000. */
    public static int bytesToInt(byte[] bytes) {
        return bytesToInt(bytes, 0, bytes.length);
    }

    /** len bytes from start as one big-endian number. */
    public static int bytesToInt(byte[] bytes, int start, int len) {
        int v = 0;
        for (int i = start; i < start + len; i++) {
            v = (v << 8) | (bytes[i] & 0xFF);
        }
        return v;
    }

    /** The card's answer without its trailing status word (SW1 SW2). */
    public static byte[] stripSW1SW2(byte[] response) {
        if (response == null || response.length < 2) {
            return new byte[0];
        }
        byte[] data = new byte[response.length - 2];
        System.arraycopy(response, 0, data, 0, data.length);
        return data;
    }

    /** Fen to yuan with two decimals: "150" gives "1.50". */
    public static String fen2YuanNew(String fen) {
        return new BigDecimal(fen.trim()).movePointLeft(2).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
