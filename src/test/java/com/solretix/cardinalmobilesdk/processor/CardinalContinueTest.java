package com.solretix.cardinalmobilesdk.processor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.Base64;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solretix.cardinalmobilesdk.models.CardinalActionCode;
import com.solretix.shared.cs.payload.ContinuePayload;
import com.solretix.shared.cs.userinterfaces.ChallengeActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;

public class CardinalContinueTest extends ProcessorTestBase {

    private Activity merchant;
    private String txId;

    /**
     * Runs before every test, so each one starts with setup done, a live merchant activity and a
     * fresh transaction id.
     */
    @Before
    public void startTransaction() throws Exception {
        setUp(true);
        merchant = Robolectric.buildActivity(Activity.class).setup().get();
        txId = server.newTransaction(setupSessionId);
    }

    /**
     * "C" with completion "N" is the case the challenge tests use; the header and text are fixed
     * so the screen test can compare them.
     */
    private static String payload(String transStatus, String completionInd) throws Exception {
        JSONObject cres = new JSONObject().put("messageType", "CRes").put("messageVersion", "2.1.0")
                .put("acsTransID", "acs-1").put("transStatus", transStatus).put("challengeCompletionInd", completionInd)
                .put("challengeInfoHeader", "Verify your purchase").put("challengeInfoText", "Enter the code we sent");
        return encode(cres.toString());
    }

    /**
     * NO_WRAP keeps the Base64 on one line.
     */
    private static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * getNextStartedActivity removes the intent recorded on the merchant activity, so each call
     * consumes the launch made by its own _continue.
     */
    private ChallengeActivity challengeScreen() throws Exception {
        processor._continue(txId, payload("C", "N"), merchant, this);
        return Robolectric.buildActivity(ChallengeActivity.class, shadowOf(merchant).getNextStartedActivity()).setup().get();
    }

    private void submit(String code) throws Exception {
        ChallengeActivity screen = challengeScreen();
        screen.codeField.setText(code);
        screen.submitButton.performClick();
        // The result arrives after the click, so the looper must run until onValidated fires.
        await(() -> response != null);
    }

    @Test
    public void theRightCodeSucceedsWithTheServersJwt() throws Exception {
        ChallengeActivity screen = challengeScreen();
        // Child 0 is the header and child 1 the text, matching the addView order in onCreate.
        LinearLayout layout = (LinearLayout) screen.codeField.getParent();
        assertEquals("Verify your purchase", ((TextView) layout.getChildAt(0)).getText().toString());
        assertEquals("Enter the code we sent", ((TextView) layout.getChildAt(1)).getText().toString());
        screen.codeField.setText(CODE);
        screen.submitButton.performClick();
        await(() -> response != null);
        assertEquals(CardinalActionCode.SUCCESS, response.actionCode);
        // The JWT must equal the server's signature of exactly these three claims.
        assertEquals(server.sign(new JSONObject().put("ActionCode", "SUCCESS")
                .put("ConsumerSessionId", setupSessionId).put("TransactionId", txId)), responseJwt);
        // Shows that the context-carrying onValidated overload was the one called.
        assertSame(context, responseContext);
    }

    @Test
    public void aWrongCodeFails() throws Exception {
        submit("000000");
        assertEquals(CardinalActionCode.FAILURE, response.actionCode);
    }

    @Test
    public void cancelCancels() throws Exception {
        ChallengeActivity screen = challengeScreen();
        screen.cancelButton.performClick();
        await(() -> response != null);
        assertEquals(CardinalActionCode.CANCEL, response.actionCode);
    }

    /**
     * Builds the request directly with no network, checking only where OobContinue lands in the
     * JSON.
     */
    @Test
    public void anOutOfBandContinueIsSent() throws Exception {
        ChallengeOptions options = new ChallengeOptions();
        options.setOobContinue(true);
        StepUpRequest request = new StepUpRequest(new ContinuePayload("{}"), options, "jwt", setupSessionId, txId);
        assertTrue(request.toJson().getJSONObject("BrowserPayload").getJSONObject("StepUp").getBoolean("OobContinue"));
    }

    private void assertContinueError(int errorNumber, String txId, String payload, Activity activity) {
        // Clears the earlier result; with no await here, these errors must be delivered during the
        // _continue call itself.
        response = null;
        processor._continue(txId, payload, activity, this);
        assertEquals(CardinalActionCode.ERROR, response.actionCode);
        assertEquals(errorNumber, response.errorNumber);
    }

    @Test
    public void inputErrorsReachTheReceiver() throws Exception {
        // A null activity gives 10603, and no context-carrying callback has run.
        assertContinueError(10603, txId, payload("C", "N"), null);
        assertNull(responseContext);
        assertContinueError(10603, "", payload("C", "N"), merchant);
        // Null payload gives 10604; non-Base64 text or a CRes without its fields gives 10605;
        // transStatus Y or N gives 10611; completion indicator Y gives 10612.
        assertContinueError(10604, txId, null, merchant);
        assertContinueError(10605, txId, "not base64 %%%", merchant);
        assertContinueError(10605, txId, encode("{\"messageType\":\"CRes\"}"), merchant);
        assertContinueError(10611, txId, payload("Y", "N"), merchant);
        assertContinueError(10611, txId, payload("N", "N"), merchant);
        assertContinueError(10612, txId, payload("C", "Y"), merchant);
    }

    @Test
    public void continueDuringInitIsRefused() throws Exception {
        // Leaves the processor mid-challenge; the init that follows restarts setup, so _continue
        // is refused with 10601.
        challengeScreen();
        processor.init(merchantJwt(), this);
        assertContinueError(10601, txId, payload("C", "N"), merchant);
    }
}
