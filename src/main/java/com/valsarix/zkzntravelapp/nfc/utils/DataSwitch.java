package com.valsarix.zkzntravelapp.nfc.utils;

/**
 * Field formatting for card commands.
 */
public class DataSwitch {

    /**
     * Left-pads hex or digit text with zeros to the given number of bytes (two characters each):
     * LPad00("3e8", 4) gives "000003e8". Longer text is returned as it is.
     */
    public static String LPad00(String value, int byteLen) {
        StringBuilder sb = new StringBuilder();
        for (int i = value.length(); i < byteLen * 2; i++) {
            sb.append('0');
        }
        return sb.append(value).toString();
    }
}
