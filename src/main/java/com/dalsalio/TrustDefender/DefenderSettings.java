package com.dalsalio.TrustDefender;

/**
 * Switches and device facts that the library's checks read
 */
public class DefenderSettings {

    public static class Features {
        /** Whether connections get a ConnectionHelper when their handler asks for fallback */
        public static boolean fallbackEnabled = true;
    }

    public static class Checks {
        public static boolean isEnabled() {
            return true;
        }
    }

    public static class Clock {
        /** Wall-clock milliseconds */
        public static long now() {
            return System.currentTimeMillis();
        }
    }
}
