package com.evteza.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the server writes them, e.g. a birthday "1990-05-21".
 */
public final class DateUtils {

    private DateUtils() {
    }

    public static Date parseDate(String text) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(text);
    }
}
