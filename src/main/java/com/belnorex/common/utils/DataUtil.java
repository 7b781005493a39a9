package com.belnorex.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DataUtil {

    /** "yyyy-M-d" date to epoch seconds; "" when it cannot be read. */
    public static String getTime(String date) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
            return String.valueOf(d.getTime() / 1000L);
        } catch (ParseException e) {
            return "";
        }
    }

    /** Milliseconds to "yyyy-MM-dd HH:mm:ss". */
    public static String getTimeByCurrentTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /** Epoch seconds (as the server sends times) to the given pattern; "" for null. */
    public static String timeStamp3Date1(Long seconds, String format) {
        if (seconds == null) {
            return "";
        }
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(seconds * 1000L));
    }
}
