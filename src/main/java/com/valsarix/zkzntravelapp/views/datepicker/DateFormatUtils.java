package com.valsarix.zkzntravelapp.views.datepicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns timestamps into the picker's text and back: "yyyy-MM" with month precision, else "yyyy".
 */
public class DateFormatUtils {

    private static String pattern(boolean withMonth) {
        return withMonth ? "yyyy-MM" : "yyyy";
    }

    public static String long2Str(long timestamp, boolean withMonth) {
        return new SimpleDateFormat(pattern(withMonth), Locale.CHINA).format(new Date(timestamp));
    }

    /** Returns 0 when the text is not in the expected form. */
    public static long str2Long(String text, boolean withMonth) {
        try {
            return new SimpleDateFormat(pattern(withMonth), Locale.CHINA).parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
