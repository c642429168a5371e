/*
 * An AsyncTask that performs the init call. The constructor reads the configuration JSON and
 * builds the request. doInBackground posts it. onPostExecute, on the main thread, turns the answer
 * into either onInitError or onDfSessionReady. Transport failures and malformed answers are
 * reported as error 10205; errors the server reports keep their own number.
 */
package com.solretix.cardinalmobilesdk.internal.tasks;

import android.os.AsyncTask;

import com.solretix.cardinalmobilesdk.internal.callbacks.CardinalProcessorCallback;
import com.solretix.cardinalmobilesdk.models.DeviceFingerprint;
import com.solretix.cardinalmobilesdk.models.Payload;
import com.solretix.cardinalmobilesdk.processor.DfSession;
import com.solretix.shared.cs.utils.JsonHttp;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Sends the JWT and the configuration to the authentication server, and builds the device
 * fingerprint session from its answer
 */
public class CentinelInitTask extends AsyncTask<Void, Void, JSONObject> {

    private final CardinalProcessorCallback callback;
    private final String url;
    private final int timeout;
    private final JSONObject request;
    /**
     * Written only when the post fails, so onPostExecute can report why; a null answer always
     * comes with it set.
     */
    private String failure;

    /**
     * @throws JSONException when configJson is not the JSON that ConfigSerializer writes
     */
    public CentinelInitTask(CardinalProcessorCallback callback, String jwt, String configJson) throws JSONException {
        // Throws JSONException when ServerUrl or Timeout is missing, before any request is built.
        JSONObject config = new JSONObject(configJson);
        this.callback = callback;
        this.url = config.getString("ServerUrl") + "/Init";
        this.timeout = config.getInt("Timeout");
        this.request = new JSONObject().put("ServerJWT", jwt).put("Configuration", config);
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        try {
            return JsonHttp.post(url, request, timeout);
        } catch (IOException | JSONException e) {
            // The result slot can only carry the answer, so null marks the failure and the text is
            // kept here.
            failure = e.toString();
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject answer) {
        if (answer == null) {
            callback.onInitError(10205, failure);
        } else if (answer.optInt("ErrorNumber") != 0) {
            callback.onInitError(answer.optInt("ErrorNumber"), answer.optString("ErrorDescription"));
        } else {
            try {
                // Any missing field throws JSONException and is reported as 10205, so
                // onDfSessionReady only ever gets a fully filled session.
                JSONObject df = answer.getJSONObject("DeviceFingerprint");
                DfSession session = new DfSession();
                session.setStatus(0);
                session.setConsumerSessionId(answer.getString("ConsumerSessionId"));
                session.setPayload(new Payload(new DeviceFingerprint(df.getString("OrgUnitId"), df.getString("ReferenceId"), df.getString("Url")),
                        answer.getString("DeviceFingerprintUrl")));
                callback.onDfSessionReady(session);
            } catch (JSONException e) {
                callback.onInitError(10205, e.toString());
            }
        }
    }
}
