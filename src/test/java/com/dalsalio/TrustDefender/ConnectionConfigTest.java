/*
 * Tests ConnectionConfig's init and the connections it hands out, and checks that TimedEventLog
 * withholds a report before its interval. One test flips the global fallback flag, so @After sets
 * it back to true.
 */
package com.dalsalio.TrustDefender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

public class ConnectionConfigTest {

    /**
     * JUnit builds a new test instance per test, so each test gets its own handler.
     */
    private final ConnectionConfig handler = new ConnectionConfig(null, null);

    @After
    public void restoreFallback() {
        DefenderSettings.Features.fallbackEnabled = true;
    }

    @Test
    public void initKeepsModeAndEnabledAndMakesAHelperOnlyForAnEnabledFallback() {
        // Third argument false gives no helper; below, fallback off gives none even with true, and
        // only both on produce one.
        handler.init(3, true, false);
        assertEquals(3, handler.mode);
        assertTrue(handler.enabled);
        assertNull(handler.helper);

        DefenderSettings.Features.fallbackEnabled = false;
        handler.init(4, false, true);
        assertEquals(4, handler.mode);
        assertNull(handler.helper);

        DefenderSettings.Features.fallbackEnabled = true;
        handler.init(4, false, true);
        assertNotNull(handler.helper);
    }

    @Test
    public void connectionsGetTheHandlersTimeoutsAndHelper() {
        // Set before init so the test can show that the connection copies these values, not
        // defaults.
        handler.connectTimeout = 1500;
        handler.readTimeout = 2500;
        handler.init(1, true, true);
        UrlRequest request = new UrlRequest("https://127.0.0.1/check");
        UrlConnectionImpl connection = (UrlConnectionImpl) handler.getURLConnection(request);
        assertSame(request, connection.request);
        assertEquals(1500, connection.connectTimeout);
        assertEquals(2500, connection.readTimeout);
        assertSame(handler.helper, connection.helper);
    }

    @Test
    public void noReportIsDueUntilTheIntervalHasPassed() {
        TimedEventLog.reset();
        assertNull(TimedEventLog.formatReport(0L));
        TimedEventLog.setReportIntervalSeconds(60);
        // The argument sits just before Clock.now(), inside the 60-second interval, so no report
        // is due.
        assertNull(TimedEventLog.formatReport(DefenderSettings.Clock.now() - 1000));
    }
}
