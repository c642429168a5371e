/*
 * Holds the state of the transaction that continue started and turns a challenge answer into a
 * step-up call. initialize must run first, because submit reads the session, JWT, payload,
 * transaction id, server URL and timeout that initialize stores. submit posts to the server on a
 * pool thread and delivers onStepUpValidated on the main looper. All of this state sits in one
 * shared instance.
 */
package com.solretix.shared.cs.core;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.solretix.cardinalmobilesdk.internal.callbacks.CardinalProcessorCallback;
import com.solretix.cardinalmobilesdk.models.CardinalActionCode;
import com.solretix.cardinalmobilesdk.models.ValidateResponse;
import com.solretix.cardinalmobilesdk.processor.ChallengeOptions;
import com.solretix.cardinalmobilesdk.processor.DfSession;
import com.solretix.cardinalmobilesdk.processor.StepUpRequest;
import com.solretix.shared.cs.payload.ContinuePayload;
import com.solretix.shared.cs.sdk.SdkType;
import com.solretix.shared.cs.utils.JsonHttp;
import com.solretix.shared.userinterfaces.UiCustomization;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Keeps the transaction that continue started, and sends the cardholder's answer from the
 * challenge screen to the server as a step-up request
 */
public class UiInteractionFactory {

    /**
     * There is one instance for the whole process, so a new initialize replaces the state that
     * earlier transactions left.
     */
    private static final UiInteractionFactory instance = new UiInteractionFactory();
    private CardinalProcessorCallback callback;
    private DfSession dfSession;
    private String jwt;
    private ContinuePayload payload;
    private String txId;
    private String serverUrl;
    private int timeout;

    public static UiInteractionFactory getInstance() {
        return instance;
    }

    /**
     * @throws JSONException when configJson is not the JSON that ConfigSerializer writes
     */
    public void initialize(SdkType sdkType, UiCustomization uiCustomization, Context context, CardinalProcessorCallback callback,
                           DfSession dfSession, String jwt, ContinuePayload payload, String txId, String configJson) throws JSONException {
        // The callback and transaction fields are assigned only after both config values are read,
        // so a JSONException leaves them as the previous initialize left them.
        JSONObject config = new JSONObject(configJson);
        this.serverUrl = config.getString("ServerUrl");
        this.timeout = config.getInt("Timeout");
        this.callback = callback;
        this.dfSession = dfSession;
        this.jwt = jwt;
        this.payload = payload;
        this.txId = txId;
    }

    /**
     * Posts the step-up request in the background and hands the server's answer to
     * onStepUpValidated on the main thread
     *
     * @param options what the cardholder did on the challenge screen
     */
    public void submit(ChallengeOptions options) {
        // The request and callback are captured on the calling thread, so a later initialize
        // cannot change what this submission sends or whom it notifies. serverUrl and timeout, by
        // contrast, are read when the background task runs.
        final StepUpRequest request = new StepUpRequest(payload, options, jwt, dfSession.getConsumerSessionId(), txId);
        final CardinalProcessorCallback callback = this.callback;
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            ValidateResponse response;
            // Stays empty unless the answer parses; optString also gives an empty string when JWT
            // is absent.
            String resultJwt = "";
            try {
                JSONObject answer = JsonHttp.post(serverUrl + "/StepUp", request.toJson(), timeout);
                // valueOf throws IllegalArgumentException for any name other than SUCCESS,
                // FAILURE, ERROR or CANCEL, and a missing ActionCode throws JSONException. Both
                // are caught below and reported as error 10606.
                CardinalActionCode actionCode = CardinalActionCode.valueOf(answer.getString("ActionCode"));
                // isValidated is true for SUCCESS, FAILURE and CANCEL alike; only ERROR gives
                // false.
                response = new ValidateResponse(actionCode != CardinalActionCode.ERROR, actionCode,
                        answer.optInt("ErrorNumber"), answer.optString("ErrorDescription"));
                resultJwt = answer.optString("JWT");
            } catch (IOException | JSONException | IllegalArgumentException e) {
                response = new ValidateResponse(false, CardinalActionCode.ERROR, 10606, "Cardinal StepUp Error " + e);
            }
            final ValidateResponse validateResponse = response;
            final String validatedJwt = resultJwt;
            // Posting to the main looper makes onStepUpValidated run on the main thread, as the
            // AsyncTask callbacks of the other tasks do.
            new Handler(Looper.getMainLooper()).post(() -> callback.onStepUpValidated(validateResponse, validatedJwt));
        });
    }
}
