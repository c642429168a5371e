package com.solretix.cardinalmobilesdk.internal.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.solretix.shared.cs.sdk.CollectorManager;
import com.solretix.shared.cs.utils.JsonHttp;
import com.solretix.shared.cs.utils.SdkLogger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Submits a value (a session id or a BIN), or without one the quick-auth fingerprint, to the
 * session's fingerprint URL in the background, as soon as it is made
 */
public class DeviceFingerprintSubmitter {

    private static final int TIMEOUT = 8000;

    public DeviceFingerprintSubmitter(Context context, String url) {
        this(context, url, null);
    }

    public DeviceFingerprintSubmitter(Context context, final String url, final String value) {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            try {
                JSONObject body = value != null ? new JSONObject().put("Value", value)
                        : new JSONObject().put("QuickAuth", CollectorManager.getInstance().getDeviceData());
                JsonHttp.post(url, body, TIMEOUT);
            } catch (IOException | JSONException e) {
                SdkLogger.getInstance().logError("c", "Fingerprint submit failed: " + e);
            }
        });
    }
}
