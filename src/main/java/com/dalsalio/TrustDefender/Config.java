package com.dalsalio.TrustDefender;

import android.content.Context;

/**
 * The library's configuration
 */
public class Config {

    /** The application context that the configuration was made with */
    public static class ConfigContext {
        public final Context context;

        public ConfigContext(Context context) {
            this.context = context;
        }
    }
}
