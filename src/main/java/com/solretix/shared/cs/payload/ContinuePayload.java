/*
 * Parses a CRes JSON object once, in the constructor, into string fields. Absent members become
 * empty strings, never null, so every getter returns text. The inner Validator reads those same
 * fields to decide whether the challenge flow can go on.
 */
package com.solretix.shared.cs.payload;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The challenge response (3-D Secure CRes fields) that continue is called with
 */
public class ContinuePayload {

    private final String acsTransId;
    private final String transStatus;
    private final String challengeCompletionInd;
    private final String messageType;
    private final String messageVersion;
    private final String messageExtension;
    private final String challengeInfoHeader;
    private final String challengeInfoText;
    private final String referenceId;
    /**
     * An inner-class instance, so it checks the fields of this payload.
     */
    public final Validator validator = new Validator();

    /**
     * @throws JSONException when json is not a JSON object
     */
    public ContinuePayload(String json) throws JSONException {
        JSONObject cres = new JSONObject(json);
        // Keys are case-sensitive, so the JSON must say acsTransID. optString gives an empty
        // string for an absent member and turns numbers and other non-strings into their text.
        acsTransId = cres.optString("acsTransID");
        transStatus = cres.optString("transStatus");
        challengeCompletionInd = cres.optString("challengeCompletionInd");
        messageType = cres.optString("messageType");
        messageVersion = cres.optString("messageVersion");
        messageExtension = cres.optString("messageExtension");
        challengeInfoHeader = cres.optString("challengeInfoHeader");
        challengeInfoText = cres.optString("challengeInfoText");
        referenceId = cres.optString("referenceId");
    }

    /**
     * Checks the fields that the challenge flow needs
     */
    public class Validator {
        public boolean isValid() {
            // For example, a CRes with acsTransID acs-42, messageType CRes, messageVersion 2.1.0,
            // transStatus C and challengeCompletionInd N passes. messageType cres fails, because
            // the comparison is exact. The header, text, extension and referenceId are not
            // checked.
            return !acsTransId.isEmpty() && "CRes".equals(messageType) && !messageVersion.isEmpty()
                    && !transStatus.isEmpty() && !challengeCompletionInd.isEmpty();
        }
    }

    public String getAcsTransId() {
        return acsTransId;
    }

    public String getTransactionStatus() {
        return transStatus;
    }

    public String getCompletionIndicator() {
        return challengeCompletionInd;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getMessageVersion() {
        return messageVersion;
    }

    public String getMessageExtension() {
        return messageExtension;
    }

    public String getChallengeInfoHeader() {
        return challengeInfoHeader;
    }

    public String getChallengeInfoText() {
        return challengeInfoText;
    }

    public String getReferenceId() {
        return referenceId;
    }
}
