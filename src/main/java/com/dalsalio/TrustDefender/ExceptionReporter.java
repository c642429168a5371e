package com.dalsalio.TrustDefender;

/**
 * Reports an exception that a check caught, through the library's log
 */
public class ExceptionReporter {

    private static final String logTag = Log.tagFor(ExceptionReporter.class);

    public static void report(Throwable thrown) {
        Log.i(logTag, thrown.toString(), thrown);
    }
}
