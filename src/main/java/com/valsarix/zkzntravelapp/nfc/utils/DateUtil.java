package com.valsarix.zkzntravelapp.nfc.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time text.
 */
public class DateUtil {

    /** Now as yyyyMMddHHmmss, the trade date format of the NFC server. */
    public static String getCurTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    /** Re-formats a time: parseTime("154408", "HHmmss", "HH:mm:ss") gives "15:44:08". */
    public static String parseTime(String time, String fromPattern, String toPattern) throws ParseException {
        Date date = new SimpleDateFormat(fromPattern, Locale.CHINA).parse(time);
        return new SimpleDateFormat(toPattern, Locale.CHINA).format(date);
    }
}
