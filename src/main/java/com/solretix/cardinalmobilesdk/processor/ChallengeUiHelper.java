/*
 * Decides from a decoded continue payload whether to open the challenge UI or report an error.
 * startChallengeFlow checks the transaction status first, then the completion indicator, and any
 * error goes through sendError to the validate receiver as a failed ValidateResponse with an empty
 * JWT.
 */
package com.solretix.cardinalmobilesdk.processor;

import android.app.Activity;

import com.solretix.cardinalmobilesdk.models.CardinalActionCode;
import com.solretix.cardinalmobilesdk.models.ValidateResponse;
import com.solretix.cardinalmobilesdk.services.CardinalValidateReceiver;
import com.solretix.shared.cs.payload.ContinuePayload;
import com.solretix.shared.cs.userinterfaces.ChallengeUtils;
import com.solretix.shared.cs.utils.SdkLogger;
import com.solretix.shared.userinterfaces.UiCustomization;

class ChallengeUiHelper extends ChallengeUtils {

    private static final String TAG = "b";
    private static SdkLogger logger = SdkLogger.getInstance();

    /**
     * Logs every error, but only notifies when a receiver exists; the activity must then be
     * non-null, because its application context is passed on.
     */
    private static void sendError(CardinalValidateReceiver responseSender, int errorCode, String errorMsg, Activity activity) {
        logger.logError(TAG, errorCode + " - " + errorMsg);
        if (responseSender != null) {
            final ValidateResponse response = new ValidateResponse(false, CardinalActionCode.ERROR, errorCode, errorMsg);
            responseSender.onValidated(activity.getApplicationContext(), response, "");
        }
    }

    public static void startChallengeFlow(ContinuePayload payloadObj, Activity activity, UiCustomization uiCustomization, CardinalValidateReceiver responseSender) {
        // Status "y" or "N" (case ignored) is rejected with 10611 before the completion indicator
        // is read.
        if (payloadObj.getTransactionStatus().equalsIgnoreCase("Y") || payloadObj.getTransactionStatus().equalsIgnoreCase("N")) {
            sendError(responseSender, 10611, "Cardinal Continue Payload Error", activity);
        } else if (payloadObj.getCompletionIndicator().equalsIgnoreCase("N")) {
            launchChallenge(activity, payloadObj, uiCustomization);
        } else {
            sendError(responseSender, 10612, "Cardinal Continue Payload Error. " + payloadObj.getTransactionStatus(), activity);
        }
    }
}
