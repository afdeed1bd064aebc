package com.valsarix.zkzntravelapp.nfc.utils;

/**
 * APDU answer helpers: status word and hex conversions.
 */
public class Utils {

    /** The last two bytes as a number, e.g. 0x9000 or 0x6A83; -1 for an answer shorter than that. */
    public static int getSW1SW2(byte[] response) {
        if (response == null || response.length < 2) {
            return -1;
        }
        return ((response[response.length - 2] & 0xFF) << 8) | (response[response.length - 1] & 0xFF);
    }

    public static String bytesToHexString(byte[] bytes) {
        return CharUtils.bytesToHexString(bytes);
    }

    public static byte[] hexStringToBytes(String hex) {
        return CharUtils.hexStringToBytes(hex);
    }

    public static byte[] stripSW1SW2(byte[] response) {
        return CharUtils.stripSW1SW2(response);
    }
}
