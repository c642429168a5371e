package com.solretix.shared.cs.utils;

import android.util.Log;

import com.solretix.shared.cs.errors.ErrorInfo;
import com.solretix.shared.cs.sdk.SdkType;

/**
 * The SDK's log, written through android.util.Log under the SDK type's name
 */
public class SdkLogger {

    private static final SdkLogger instance = new SdkLogger();
    private String prefix = "";

    public static SdkLogger getInstance() {
        return instance;
    }

    public void setSdkType(SdkType sdkType) {
        this.prefix = sdkType.name() + ".";
    }

    public void log(String tag, String msg) {
        Log.d(prefix + tag, msg);
    }

    public void logError(String tag, String msg) {
        Log.e(prefix + tag, msg);
    }

    public void reportError(String tag, ErrorInfo error) {
        logError(tag, error.getErrorCode() + " - " + error.getErrorDescription());
    }

    /**
     * android.util.Log writes each line at once, so nothing is held back to flush.
     */
    public void flush() {
    }
}
