package com.solretix.cardinalmobilesdk.processor;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.solretix.shared.cs.payload.ContinuePayload;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Step-up request for a specific 3DS Server transaction ID
 *
 * @suppress
 */

public class StepUpRequest {

    private String threeDSServerTransId;
    private String acsTransId;
    private String challengeCancel;
    private String challengeDataEntry;
    private String resendChallenge;
    private String challengeHTMLDataEntry;
    private String challengeWindowSize;
    private String messageExtension;
    private String messageType;
    private String notificationUrl;
    private String messageVersion;
    private boolean oobContinue;
    private final String serverJwt;
    public final String consumerSessionId;
    public  String referenceId;
    private String sdkCounterStoA;
    private String sdkTransId;


    /**
     * Empty option strings are treated the same as null and leave the matching field unset, so it
     * is written as absent in toJson.
     */
    public StepUpRequest(ContinuePayload payloadObj, ChallengeOptions options, String serverJwt, String consumerSessionId, String txnId) {
        this.threeDSServerTransId = txnId;
        acsTransId = payloadObj.getAcsTransId();
        this.serverJwt = serverJwt;
        this.referenceId = payloadObj.getReferenceId();
        this.consumerSessionId = consumerSessionId;
        // The window size is built before the message fields are set.
        this.computeWindowSize();
        this.setMessageExtension(payloadObj.getMessageExtension());
        this.setMessageVersion(payloadObj.getMessageVersion());
        this.setMessageType(payloadObj.getMessageType());

        if (options.challengeCancel != null && !options.challengeCancel.equals("")) {
            this.setChallengeCancel(options.challengeCancel);
        }
        if (options.challengeDataEntry != null && !options.challengeDataEntry.equals("")) {
            this.setChallengeDataEntry(options.challengeDataEntry);
        }
        if (options.challengeHtmlDataEntry != null && !options.challengeHtmlDataEntry.equals("")) {
            this.setChallengeHtmlDataEntry(options.challengeHtmlDataEntry);
        }
        if (options.oobContinue) {
            this.setOobContinue(true);
        }
        // The default option is "N", so resendChallenge is always set unless the caller clears it.
        if (options.resendChallenge != null && !options.resendChallenge.equals("")) {
            this.setResendChallenge(options.resendChallenge);
        }
    }

    /**
     * Transforms stepUpRequest object to a serialized JSONObject
     *
     * @return json object contains stepUp data
     * @throws JSONException due to an Invalid Operation of this method
     */
    public JSONObject toJson() throws JSONException {

        JSONObject payload = new JSONObject();
        JSONObject browserPayload = new JSONObject();

        JSONObject stepUp = new JSONObject();
        // org.json's put drops a key whose value is null, so fields that were never set do not
        // appear in StepUp.
        stepUp.put("ChallengeCancel", this.challengeCancel);
        stepUp.put("ChallengeDataEntry", this.challengeDataEntry);
        stepUp.put("ChallengeHTMLDataEntry", this.challengeHTMLDataEntry);
        stepUp.put("OobContinue", this.oobContinue);
        stepUp.put("ResendChallenge", this.resendChallenge);
        stepUp.put("TransactionId", this.threeDSServerTransId);

        browserPayload.put("PaymentType", "cca");
        browserPayload.put("StepUp", stepUp);

        JSONObject client = new JSONObject();
        client.put("Agent", "SDK");
        client.put("Version", "1.0");

        payload.put("BrowserPayload", browserPayload);
        payload.put("Client", client);
        // consumerSessionId and serverJwt must not be null, since isEmpty would throw, and an
        // empty value leaves out the key.
        if (!this.consumerSessionId.isEmpty()) {
            payload.put("ConsumerSessionId", this.consumerSessionId);
        }

        if (!this.serverJwt.isEmpty()) {
            payload.put("ServerJWT", this.serverJwt);
        }

        return payload;
    }

    /**
     * Maps Challenge Cancel returned from the Cardinal Standard UI component
     *
     * @param challengeCancel Challenge cancel value
     */

    public void setChallengeCancel(String challengeCancel) {
        this.challengeCancel = challengeCancel;
    }

    /**
     * Maps OobContinue returned from the Cardinal UI component
     *
     * @param oobContinue Updated OOB
     */

    public void setOobContinue(boolean oobContinue) {
        this.oobContinue = oobContinue;
    }


    public String getChallengeCancel() {
        return this.challengeCancel;
    }

    /**
     * Maps Challenge Data Entry returned from the Cardinal Standard UI component
     *
     * @param challengeDataEntry Challenge
     */
    public void setChallengeDataEntry(String challengeDataEntry) {
        this.challengeDataEntry = challengeDataEntry;
    }

    /**
     * Populates the challenge window size
     */
    public void computeWindowSize() {
        final DisplayMetrics m = Resources.getSystem().getDisplayMetrics();
        this.challengeWindowSize = m.widthPixels + "*" + m.heightPixels;
    }

    /**
     * Maps Challenge Html Data Entry returned from the Cardinal Standard UI component
     *
     * @param challengeHTMLDataEntry Challenge
     */
    public void setChallengeHtmlDataEntry(String challengeHTMLDataEntry) {
        this.challengeHTMLDataEntry = challengeHTMLDataEntry;
    }

    /**
     * Maps message extension details
     *
     * @param messageExtension More Message extension
     */
    public void setMessageExtension(String messageExtension) {
        this.messageExtension = messageExtension;
    }

    /**
     * Maps message type
     *
     * @param msgType Message type
     */
    public void setMessageType(String msgType) {
        this.messageType = msgType;
    }

    /**
     * Maps message version
     *
     * @param messageVersion More Message version
     */
    public void setMessageVersion(String messageVersion) {
        this.messageVersion = messageVersion;
    }

    /**
     * Maps resend challenge flow value
     *
     * @param resendChallenge More Resend Challenge
     */
    public void setResendChallenge(String resendChallenge) {
        this.resendChallenge = resendChallenge;
    }

    @Override
    public String toString() {
        return "StepUpRequest{" +
                "threeDSServerTransID='" + threeDSServerTransId + '\'' +
                ", acsTransID='" + acsTransId + '\'' +
                ", challengeCancel='" + challengeCancel + '\'' +
                ", challengeDataEntry='" + challengeDataEntry + '\'' +
                ", challengeHTMLDataEntry='" + challengeHTMLDataEntry + '\'' +
                ", challengeWindowSize='" + challengeWindowSize + '\'' +
                ", messageExtension=" + messageExtension +
                ", messageType='" + messageType + '\'' +
                ", messageVersion='" + messageVersion + '\'' +
                ", notificationURL='" + notificationUrl + '\'' +
                ", oobContinue='" + oobContinue + '\'' +
                ", resendChallenge='" + resendChallenge + '\'' +
                ", sdkTransID='" + sdkTransId + '\'' +
                ", sdkCounterStoA'" + sdkCounterStoA + '\''
                + '}';
    }
}
