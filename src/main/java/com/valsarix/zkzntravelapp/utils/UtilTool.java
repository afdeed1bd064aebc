package com.valsarix.zkzntravelapp.utils;

import java.util.Arrays;

/**
 * Hex helpers for card reader APDUs.
 */
public class UtilTool {

    /** "0A1B" -> {0x0A, 0x1B}. */
    public static byte[] hexStringToByteArray(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** {0x0A, 0x1B} -> "0A1B". */
    public static String byteArrayToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /** A card response without its trailing status word SW1 SW2. */
    public static byte[] stripSW1SW2(byte[] response) {
        return response.length < 2 ? response : Arrays.copyOf(response, response.length - 2);
    }
}
