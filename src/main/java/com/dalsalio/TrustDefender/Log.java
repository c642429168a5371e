package com.dalsalio.TrustDefender;

import java.util.Locale;

/**
 * The library's log, written through android.util.Log
 */
public class Log {

    public static String tagFor(Class<?> type) {
        return type.getSimpleName();
    }

    public static void wtf(String tag, String msg) {
        android.util.Log.wtf(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void i(String tag, String msg, Throwable thrown) {
        android.util.Log.i(tag, msg, thrown);
    }

    /** Debug lines built from a format and its arguments */
    public static class Formatted {
        public static void d(String tag, String format, Object... args) {
            android.util.Log.d(tag, String.format(Locale.US, format, args));
        }
    }

    /** Error lines, with the error's text after the message */
    public static class Logger {
        public static void e(String tag, String msg) {
            android.util.Log.e(tag, msg);
        }

        public static void e(String tag, String msg, String error) {
            android.util.Log.e(tag, msg + " " + error);
        }
    }
}
