/*
 * A JUnit test run under Robolectric, which main can also start, that drives the card processor
 * through one purchase against a local AuthServer. It configures the processor with the server's
 * address, calls init with a signed JWT, and waits for a session id. It then sends a BIN and
 * continues with a challenge response. Finally it types the code into the challenge screen that
 * continue started, submits it, and waits for the result. Two fields carry results from the
 * callbacks back to the test thread. waitFor polls them while it idles the main looper, so
 * callbacks posted there get to run.
 */
package merchant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.Base64;

import com.solretix.cardinalmobilesdk.models.CardinalConfigurationParameters;
import com.solretix.cardinalmobilesdk.models.ValidateResponse;
import com.solretix.cardinalmobilesdk.processor.CardinalProcessor;
import com.solretix.cardinalmobilesdk.services.CardinalInitService;
import com.solretix.cardinalmobilesdk.services.CardinalValidateReceiver;
import com.solretix.shared.cs.userinterfaces.ChallengeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import standin.AuthServer;

/**
 * Plays a merchant app under Robolectric against the stand-in server: configure, init, a BIN, then
 * continue with a challenge, the code typed into the challenge screen and submitted.
 * Run it with: mvn -B test-compile exec:exec@example
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantAppExample {

    /**
     * The same value is given to AuthServer when it is built and typed into the challenge screen
     * later.
     */
    private static final String CODE = "482913";
    /**
     * Set by onSetupCompleted and null until then, which is what the first waitFor polls; it also
     * becomes the argument to newTransaction.
     */
    private String consumerSessionId;
    /**
     * Set by the validate receiver; the second waitFor loops until it becomes true.
     */
    private boolean validated;

    public static void main(String[] args) {
        // Exits with 0 when the test passed and 1 otherwise, so a script can check the result.
        System.exit(JUnitCore.runClasses(MerchantAppExample.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        AuthServer server = new AuthServer("merchant-api-key", CODE);
        CardinalConfigurationParameters parameters = new CardinalConfigurationParameters();
        // The value returned by start becomes ServerUrl in the configuration, the base from which
        // the server tasks build their endpoint addresses.
        parameters.setServerUrl(server.start());
        CardinalProcessor processor = CardinalProcessor.getInstance();
        // A fully set-up Activity supplies the context for configure and is the activity from
        // which continue starts the challenge screen.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        processor.configure(activity.getApplicationContext(), parameters);
        System.out.println("warnings: " + processor.getWarnings().size());

        processor.init(server.sign(new JSONObject().put("OrgUnitId", "merchant-org-unit")), new CardinalInitService() {
            @Override
            public void onSetupCompleted(String sessionId) {
                System.out.println("onSetupCompleted " + sessionId);
                consumerSessionId = sessionId;
            }

            @Override
            public void onValidated(ValidateResponse response, String jwt) {
                System.out.println("onValidated " + response.actionCode + " " + response.errorNumber + " " + response.errorDescription);
            }
        });
        // processBin and continue are accepted only after setup has completed, so the test must
        // have the session id before going on.
        waitFor(() -> consumerSessionId != null);
        processor.processBin("411111", () -> System.out.println("processBin onComplete"));

        // Carries every field that ContinuePayload.Validator requires, with messageType exactly
        // CRes.
        String cres = new JSONObject().put("messageType", "CRes").put("messageVersion", "2.1.0").put("acsTransID", "acs-42")
                .put("transStatus", "C").put("challengeCompletionInd", "N")
                .put("challengeInfoHeader", "Verify your purchase").put("challengeInfoText", "Enter the code sent to your phone").toString();
        CardinalValidateReceiver receiver = (Context context, ValidateResponse response, String jwt) -> {
            System.out.println("onValidated " + response.actionCode + " jwt=" + jwt);
            validated = true;
        };
        // The CRes JSON is passed as UTF-8 bytes in Base64 without line breaks.
        processor._continue(server.newTransaction(consumerSessionId),
                Base64.encodeToString(cres.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), activity, receiver);
        // Builds the challenge screen from the next intent the activity started, so the test can
        // reach its field and button directly.
        ChallengeActivity screen = Robolectric.buildActivity(ChallengeActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        screen.codeField.setText(CODE);
        screen.submitButton.performClick();
        waitFor(() -> validated);
        server.stop();
    }

    private interface Condition {
        boolean holds();
    }

    /**
     * Checks the condition before each round, so a condition that already holds returns at once.
     * Each round idles the main looper and sleeps 10 ms. After about 1001 rounds, roughly 10 s, it
     * throws IllegalStateException.
     */
    private static void waitFor(Condition condition) throws InterruptedException {
        for (int i = 0; !condition.holds(); i++) {
            if (i > 1000) {
                throw new IllegalStateException("no callback");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
