/*
 * Thin static wrappers over SharedPreferences. The put methods only stage values on an editor, so
 * nothing is stored until the caller commits or applies the editor it got from getEditor.
 */
package com.dalsalio.TrustDefender;

import android.content.SharedPreferences;

/**
 * Shared-preferences helpers
 */
public class PrefsUtil {

    /** Reads and writes typed values over SharedPreferences */
    public static class PrefsAccessor {

        /**
         * Always returns true, so callers that check it never skip the preferences path.
         */
        public static boolean isEnabled() {
            return true;
        }

        /**
         * Each call creates a new editor, so values put on one editor are not seen by another
         * editor.
         */
        public static SharedPreferences.Editor getEditor(SharedPreferences prefs) {
            return prefs.edit();
        }

        public static void putLong(String key, long value, SharedPreferences.Editor editor) {
            editor.putLong(key, value);
        }

        public static void putString(String key, String value, SharedPreferences.Editor editor) {
            editor.putString(key, value);
        }

        public static void putInt(String key, int value, SharedPreferences.Editor editor) {
            editor.putInt(key, value);
        }

        /**
         * Returns defaultValue when the key is absent; a value stored under the key with another
         * type raises ClassCastException instead.
         */
        public static long getLong(SharedPreferences prefs, String key, long defaultValue) {
            return prefs.getLong(key, defaultValue);
        }

        public static String getString(SharedPreferences prefs, String key, String defaultValue) {
            return prefs.getString(key, defaultValue);
        }

        public static int getInt(SharedPreferences prefs, String key, int defaultValue) {
            return prefs.getInt(key, defaultValue);
        }
    }
}
