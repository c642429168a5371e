package com.dalsalio.TrustDefender;

import android.os.Build;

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

    public static class BuildInfo {
        public static class Version {
            /** The device's API level */
            public static final int current = Build.VERSION.SDK_INT;
        }

        public static class VersionCodes {
            /** The API level from which PowerManager.isInteractive() exists */
            public static final int minimum = Build.VERSION_CODES.KITKAT_WATCH;
        }
    }

    public static class Clock {
        /** Wall-clock milliseconds */
        public static long now() {
            return System.currentTimeMillis();
        }
    }
}
