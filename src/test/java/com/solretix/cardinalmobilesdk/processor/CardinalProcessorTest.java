package com.solretix.cardinalmobilesdk.processor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.solretix.cardinalmobilesdk.models.CardinalActionCode;
import com.solretix.shared.models.Warning;
import com.solretix.shared.models.exceptions.InvalidInputException;

import org.junit.Test;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import standin.AuthServer;

import java.util.List;
import java.util.stream.Collectors;

public class CardinalProcessorTest extends ProcessorTestBase {

    /**
     * Each call resets the singleton and sets the package's lastUpdateTime before configure, then
     * reads the SDK app id configure stored.
     */
    private String sdkAppIdAfterConfigure(long lastUpdateTime) throws Exception {
        newProcessor();
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).lastUpdateTime = lastUpdateTime;
        processor.configure(context, parameters);
        SharedPreferences prefs = context.getSharedPreferences("com.solretix.cardinalmobilesdkcmsdk", 0);
        return prefs.getString("SDKAppID", null);
    }

    @Test
    public void configureKeepsTheSdkAppIdUntilTheAppIsUpdated() throws Exception {
        // Same lastUpdateTime, 1000 and 1000, keeps the id; a later update, 2000, produces a new
        // one.
        String first = sdkAppIdAfterConfigure(1000);
        assertNotNull(first);
        assertEquals(first, sdkAppIdAfterConfigure(1000));
        assertNotEquals(first, sdkAppIdAfterConfigure(2000));
    }

    @Test
    public void initCompletesSetupAfterFingerprintingWithDfSyncOn() throws Exception {
        setUp(true);
        // With DF sync on, the one fingerprint already exists when setup completes, and it carries
        // the package name the collector gathered.
        assertEquals(1, server.fingerprints(setupSessionId).size());
        assertTrue(server.fingerprints(setupSessionId).get(0).contains(context.getPackageName()));
    }

    @Test
    public void initCompletesSetupAtOnceWithDfSyncOff() throws Exception {
        setUp(false);
        // With DF sync off, setup may complete before the fingerprint arrives, so the test waits
        // for it.
        await(() -> !server.fingerprints(setupSessionId).isEmpty());
    }

    @Test
    public void initWithSessionIdSubmitsTheSessionId() throws Exception {
        processor.configure(context, parameters);
        processor.initWithSessionId(merchantJwt(), "merchant-session-7", this);
        // setupSessionId is checked first because server.submissions needs a session id.
        await(() -> setupSessionId != null && server.submissions(setupSessionId).contains("merchant-session-7"));
    }

    @Test
    public void processBinSubmitsTheBinAndCompletes() throws Exception {
        setUp(true);
        processor.processBin("411111", this);
        // Checked without waiting, so onComplete runs during processBin; the server submission
        // arrives later.
        assertTrue(binComplete);
        await(() -> server.submissions(setupSessionId).contains("411111"));
    }

    @Test
    public void getWarningsReportsWhatTheCollectorFoundOnTheDevice() throws Exception {
        // Release tags and a maker fingerprint give no warnings; a fresh processor with a generic
        // fingerprint and test-keys yields root then emulator.
        ShadowBuild.setFingerprint("maker/phone/phone:15/release");
        ShadowBuild.setTags("release-keys");
        processor.configure(context, parameters);
        assertTrue(processor.getWarnings().isEmpty());

        newProcessor();
        ShadowBuild.setFingerprint("generic/sdk_gphone/emu:15/test");
        ShadowBuild.setTags("test-keys");
        processor.configure(context, parameters);
        List<String> ids = processor.getWarnings().stream().map(Warning::getID).collect(Collectors.toList());
        assertEquals(List.of("SW01", "SW03"), ids);
    }

    @Test
    public void stateRuleKeepsTheOrderOfTheCalls() {
        // New may only go to Configured; init needs Configured or Validated; processBin needs
        // InitCompleted; continue needs ProcessBinCompleted; and Validated follows Continue.
        assertTrue(StateMachine.canTransition(ProcessorState.New, ProcessorState.Configured));
        assertFalse(StateMachine.canTransition(ProcessorState.Configured, ProcessorState.Configured));
        assertFalse(StateMachine.canTransition(ProcessorState.New, ProcessorState.InitStarted));
        assertTrue(StateMachine.canTransition(ProcessorState.Configured, ProcessorState.InitStarted));
        assertTrue(StateMachine.canTransition(ProcessorState.Validated, ProcessorState.InitStarted));
        assertFalse(StateMachine.canTransition(ProcessorState.InitStarted, ProcessorState.ProcessBinStarted));
        assertTrue(StateMachine.canTransition(ProcessorState.InitCompleted, ProcessorState.ProcessBinStarted));
        assertFalse(StateMachine.canTransition(ProcessorState.Configured, ProcessorState.Continue));
        assertTrue(StateMachine.canTransition(ProcessorState.ProcessBinCompleted, ProcessorState.Continue));
        assertFalse(StateMachine.canTransition(ProcessorState.InitCompleted, ProcessorState.Validated));
        assertTrue(StateMachine.canTransition(ProcessorState.Continue, ProcessorState.Validated));
    }

    private void assertError(int errorNumber) {
        assertEquals(CardinalActionCode.ERROR, response.actionCode);
        assertEquals(errorNumber, response.errorNumber);
    }

    private boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(text));
    }

    @Test
    public void configureErrors() throws Exception {
        try {
            // A null context is thrown back to the caller rather than reported through a callback.
            processor.configure(null, parameters);
            fail();
        } catch (InvalidInputException expected) {
        }
        // Neither call throws. Configured to Configured is not an allowed transition, so the
        // second call does not replace the first call's defaults; the test only requires that
        // 10101 was logged.
        processor.configure(context, null);
        processor.configure(context, parameters);
        assertTrue(logged("10101"));
        // The defaults name no server, so init fails to reach one
        processor.init("a.b.c", this);
        await(() -> response != null);
        assertError(10205);
    }

    @Test
    public void initErrors() throws Exception {
        // Init before configure fails with 10201 during the call, with no await.
        processor.init(merchantJwt(), this);
        assertError(10201);
        processor.configure(context, parameters);
        processor.init("", this);
        assertError(10202);
        // Cleared so that await waits for the answer to this init, not the earlier error.
        response = null;
        // A JWT signed with a key the server does not hold fails on the server side, with 1010, so
        // the test must wait.
        processor.init(new AuthServer("another-key", CODE).sign(new org.json.JSONObject().put("OrgUnitId", "x")), this);
        await(() -> response != null);
        assertError(1010);
    }

    @Test
    public void aSecondInitReplacesOneStillRunning() throws Exception {
        processor.configure(context, parameters);
        // The first init would end in 1010, but the second replaces it; response staying null
        // shows the first error is never delivered.
        processor.init(new AuthServer("another-key", CODE).sign(new org.json.JSONObject().put("OrgUnitId", "x")), this);
        processor.init(merchantJwt(), this);
        await(() -> setupSessionId != null);
        assertEquals(null, response);
    }

    @Test
    public void fingerprintFailureWithDfSyncOnIsReported() throws Exception {
        processor.configure(context, parameters);
        processor.init(merchantJwt(), this);
        // The init answer waits on the main looper while the server goes away
        for (int i = 0; shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            assertTrue(i < 1000);
            Thread.sleep(10);
        }
        server.stop();
        await(() -> response != null);
        assertError(10217);
        // Setup never completes, so no session id is recorded.
        assertEquals(null, setupSessionId);
    }

    @Test
    public void processBinWithoutBinOnlyLogs() throws Exception {
        setUp(true);
        // A blank BIN neither completes nor calls back with an error; it only logs 10411.
        processor.processBin(" ", this);
        assertFalse(binComplete);
        assertTrue(logged("10411"));
    }
}
