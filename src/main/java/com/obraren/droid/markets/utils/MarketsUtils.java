/*
 * Formats quote timestamps, held as yyyyMMddHHmmss digits in a long, for display, and supplies a
 * stream operator that reverses element order. Input parsing uses a fresh SimpleDateFormat on each
 * call. The output formatters are kept per thread because a SimpleDateFormat instance cannot be
 * shared across threads.
 */
package com.obraren.droid.markets.utils;

import android.support.annotation.NonNull;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

public class MarketsUtils {

    private static final ThreadLocal<DateFormat> TICK_TIME_FORMAT = new ThreadLocal<DateFormat>() {
        protected DateFormat initialValue() {
            return new SimpleDateFormat("HH:mm", Locale.CHINA);
        }
    };

    private static final ThreadLocal<DateFormat> QUOTE_TIMESTAMP_FORMAT = new ThreadLocal<DateFormat>() {
        protected DateFormat initialValue() {
            return new SimpleDateFormat("MM-dd HH:mm:ss", Locale.CHINA);
        }
    };

    /**
     * Reads the digits of time as yyyyMMddHHmmss and keeps only the hour and minute, so a value
     * ending in 093000 gives 09:30. Input that cannot be parsed prints the stack trace and returns
     * --:--.
     */
    public static String formatTickTime(@NonNull Long time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        try {
            Date convertedDate = dateFormat.parse(time.toString());
            return TICK_TIME_FORMAT.get().format(convertedDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return "--:--";
        }
    }

    /**
     * Parses the same way as formatTickTime but also keeps the month, day and seconds; a parse
     * failure yields -- --:--:--.
     */
    public static String formatQuoteTime(@NonNull Long timestamp) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
        try {
            Date convertedDate = dateFormat.parse(timestamp.toString());
            return QUOTE_TIMESTAMP_FORMAT.get().format(convertedDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return "-- --:--:--";
        }
    }

    /**
     * Drains the whole input stream into a deque, adding each element at the front, so 1, 2, 3
     * comes back as 3, 2, 1. An endless stream never returns.
     */
    public static class Reverse<T> implements Function<Stream<T>, Stream<T>> {
        @Override
        public Stream<T> apply(Stream<T> element) {
            Iterator<? extends T> iterator = element.iterator();
            ArrayDeque<T> values = new ArrayDeque<T>();
            while (iterator.hasNext()) values.addFirst(iterator.next());
            return Stream.of(values.iterator());
        }
    }
}
