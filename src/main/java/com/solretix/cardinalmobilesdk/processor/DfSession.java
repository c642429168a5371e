package com.solretix.cardinalmobilesdk.processor;

import com.solretix.cardinalmobilesdk.models.Payload;

/**
 * @suppress
 */
public class DfSession {

    private String extra;
    public int status;
    public Payload payload;
    public String consumerSessionId;
    public String threeDSServerTransId;
    public String challengeDataEntry;
    public String challengeCancel;
    public String challengeHtmlDataEntry;
    public String acsTransId;
    public String messageExtension;

    public Payload getPayload() {
        return payload;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setThreeDSServerTransId(String threeDSServerTransId) {
        this.threeDSServerTransId = threeDSServerTransId;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Maps the acs transactionid
     *
     * @param acsTransId ACS transaction id
     */
    public void setAcsTransId(String acsTransId) {
        this.acsTransId = acsTransId;
    }

    /**
     * Returns the consumer session id
     *
     * @return consumerSessionId
     */
    public String getConsumerSessionId() {
        return this.consumerSessionId;
    }

    /**
     * Maps the Challenge Cancel value from CCA
     *
     * @param challengeCancel Challenge Cancel value
     */
    public void setChallengeCancel(String challengeCancel) {
        this.challengeCancel = challengeCancel;
    }

    /**
     * Maps the submitted challenge data entry value from CCA
     *
     * @param challengeDataEntry Challenge Code
     */
    public void setChallengeDataEntry(String challengeDataEntry) {
        this.challengeDataEntry = challengeDataEntry;
    }

    /**
     * Maps the submitted challenge html data entry value from CCA
     *
     * @param challengeHtmlDataEntry Challenge Code
     */
    public void setChallengeHtmlDataEntry(String challengeHtmlDataEntry) {
        this.challengeHtmlDataEntry = challengeHtmlDataEntry;
    }

    /**
     * Sets the consumer session id
     *
     * @param consumerSessionId consumer session id value
     */

    public void setConsumerSessionId(String consumerSessionId) {
        this.consumerSessionId = consumerSessionId;
    }

    public void setMessageExtension(String challengeMessageExtension) {
        this.messageExtension = challengeMessageExtension;
    }

    /**
     * Stored but never read.
     */
    public void setExtra(String msg) {
        this.extra = msg;
    }

}
