package com.solretix.cardinalmobilesdk.processor;

/**
 * @suppress
 */
public class ChallengeOptions {
    public String challengeCancel;
    public String challengeDataEntry;
    public String challengeHtmlDataEntry;
    public boolean oobContinue;
    public String resendChallenge;


    /**
     * Defaults: empty strings, which StepUpRequest skips, oobContinue false, and resendChallenge
     * "N".
     */
    public ChallengeOptions() {
        this.challengeCancel = "";
        this.challengeDataEntry = "";
        this.challengeHtmlDataEntry = "";
        this.oobContinue = false;
        this.resendChallenge = "N";
    }

    /**
     * Sets the challengeCancel string from the Cardinal Standard UI component
     *
     * @param challengeCancel The code which indicates the reason for a cancellation
     */
    public void setChallengeCancel(String challengeCancel) {
        this.challengeCancel = challengeCancel;
    }

    /**
     * Sets the oobContinue bool from the Cardinal Standard UI component
     *
     * @param oobContinue whether the out-of-band challenge continues
     */
    public void setOobContinue(boolean oobContinue) {
        this.oobContinue = oobContinue;
    }

    /**
     * Sets the Data Entry from the Cardinal Standard UI component
     *
     * @param challengeDataEntry  entered by cardholder
     */
    public void setChallengeDataEntry(String challengeDataEntry) {
        this.challengeDataEntry = challengeDataEntry;
    }

    /**
     * Sets the Challenge Html Data Entry from the Cardinal Standard UI component
     *
     * @param challengeHtmlDataEntry challenge entered by cardholder
     */
    public void setChallengeHtmlDataEntry(String challengeHtmlDataEntry) {
        this.challengeHtmlDataEntry = challengeHtmlDataEntry;
    }

    /**
     * Sets the Resend Challenge from the Cardinal Standard UI component
     *
     * @param resendChallenge indication of whether to resend the challenge code to the cardholder
     */
    public void setResendChallenge(String resendChallenge) {
        this.resendChallenge = resendChallenge;
    }


}
