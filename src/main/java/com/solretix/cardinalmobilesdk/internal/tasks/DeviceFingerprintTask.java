/*
 * An AsyncTask that sends the collector's device data to the fingerprint URL from init. The
 * request is built in the constructor, posted in the background, and the outcome is reported on
 * the main thread. Success goes to onDfCompleted; every failure goes to onDfError with code 10216.
 */
package com.solretix.cardinalmobilesdk.internal.tasks;

import android.os.AsyncTask;

import com.solretix.cardinalmobilesdk.internal.callbacks.CardinalProcessorCallback;
import com.solretix.cardinalmobilesdk.models.DeviceFingerprint;
import com.solretix.cardinalmobilesdk.processor.CardinalError;
import com.solretix.shared.cs.sdk.CollectorManager;
import com.solretix.shared.cs.utils.JsonHttp;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Sends the device data that the collector gathered to the fingerprint server
 */
public class DeviceFingerprintTask extends AsyncTask<Void, Void, String> {

    private final CardinalProcessorCallback callback;
    private final DeviceFingerprint deviceFingerprint;
    private final int timeout;
    private final JSONObject request;

    public DeviceFingerprintTask(CardinalProcessorCallback callback, DeviceFingerprint deviceFingerprint, int timeout) throws JSONException {
        this.callback = callback;
        this.deviceFingerprint = deviceFingerprint;
        this.timeout = timeout;
        // Device data is read here, when the task is built, not when it runs, so data collected
        // afterwards is not sent.
        this.request = new JSONObject()
                .put("OrgUnitId", deviceFingerprint.orgUnitId)
                .put("ReferenceId", deviceFingerprint.referenceId)
                .put("DeviceData", CollectorManager.getInstance().getDeviceData());
    }

    /**
     * @return null on success, else what went wrong
     */
    @Override
    protected String doInBackground(Void... voids) {
        try {
            JSONObject answer = JsonHttp.post(deviceFingerprint.url, request, timeout);
            // A nonzero ErrorNumber with no ErrorDescription gives an empty string, which is still
            // non-null and so still reported as an error.
            return answer.optInt("ErrorNumber") == 0 ? null : answer.optString("ErrorDescription");
        } catch (IOException | JSONException e) {
            return e.toString();
        }
    }

    @Override
    protected void onPostExecute(String failure) {
        if (failure == null) {
            callback.onDfCompleted();
        } else {
            // Server-reported and transport failures share the code 10216; only the message tells
            // them apart.
            callback.onDfError(new CardinalError(10216, failure));
        }
    }
}
