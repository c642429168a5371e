/*
 * Base for the processor tests. Before each test it resets the CardinalProcessor singleton, starts
 * an AuthServer with a fixed API key and challenge code, and points fresh configuration parameters
 * at it; after each test it stops the server. The class itself is the init, BIN and validate
 * receiver, and it records each callback's arguments in fields. Tests poll those fields with
 * await, which pumps the Robolectric main looper so that callbacks posted there can run.
 */
package com.solretix.cardinalmobilesdk.processor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.solretix.cardinalmobilesdk.models.CardinalConfigurationParameters;
import com.solretix.cardinalmobilesdk.models.ValidateResponse;
import com.solretix.cardinalmobilesdk.services.CardinalInitService;
import com.solretix.cardinalmobilesdk.services.CardinalProcessBinService;
import com.solretix.cardinalmobilesdk.services.CardinalValidateReceiver;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import standin.AuthServer;

/** A fresh processor and a stand-in server for each test, and a record of the callbacks */
@RunWith(RobolectricTestRunner.class)
public abstract class ProcessorTestBase implements CardinalInitService, CardinalProcessBinService, CardinalValidateReceiver {

    /**
     * The server signs with API_KEY, so merchantJwt verifies; CODE is the challenge code the
     * server accepts.
     */
    static final String API_KEY = "merchant-api-key";
    static final String CODE = "123456";

    final Context context = RuntimeEnvironment.getApplication();
    AuthServer server;
    CardinalProcessor processor;
    CardinalConfigurationParameters parameters;
    String setupSessionId;
    ValidateResponse response;
    String responseJwt;
    Context responseContext;
    boolean binComplete;

    @Before
    public void startServer() throws Exception {
        newProcessor();
        server = new AuthServer(API_KEY, CODE);
        parameters = new CardinalConfigurationParameters();
        parameters.setServerUrl(server.start());
    }

    /** Drops the singleton, so that the next one starts from New */
    void newProcessor() throws Exception {
        // Depends on a static field named instance; if it is renamed, every test fails here with
        // NoSuchFieldException.
        Field instance = CardinalProcessor.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        processor = CardinalProcessor.getInstance();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    String merchantJwt() throws Exception {
        // Signed with the server's key, carrying the OrgUnitId and issuer the server expects.
        return server.sign(new JSONObject().put("OrgUnitId", "org-unit-1").put("iss", "merchant"));
    }

    /** configure, then init, until setup completes */
    void setUp(boolean dfSync) throws Exception {
        // Set before configure reads the parameters.
        parameters.setEnableDFSync(dfSync);
        processor.configure(context, parameters);
        processor.init(merchantJwt(), this);
        await(() -> setupSessionId != null);
    }

    /** Runs the main looper until done holds */
    static void await(BooleanSupplier done) throws InterruptedException {
        // The ten-second deadline is checked after each idle; the 10 ms sleep lets server and
        // worker threads make progress between passes.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
        }
    }

    @Override
    public void onSetupCompleted(String consumerSessionId) {
        setupSessionId = consumerSessionId;
    }

    /**
     * Records both the result and the server JWT, which tests compare against server.sign output.
     */
    @Override
    public void onValidated(ValidateResponse validateResponse, String serverJwt) {
        response = validateResponse;
        responseJwt = serverJwt;
    }

    @Override
    public void onValidated(Context context, ValidateResponse validateResponse, String serverJwt) {
        responseContext = context;
        onValidated(validateResponse, serverJwt);
    }

    @Override
    public void onComplete() {
        binComplete = true;
    }
}
