/*
 * Keeps proxy lists, a mode and an enabled flag, and builds URL connections that share an optional
 * helper, which stays null until init runs with fallback requested. init and finit also test
 * static counters shared by every instance.
 */
package com.dalsalio.TrustDefender;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class ConnectionConfig extends BaseConnectionHandler {

    public ConnectionConfig(@Nullable List<String> httpProxy, @Nullable List<String> httpsProxy) {
        super(httpProxy, httpsProxy);
    }

    public int mode;
    public static int counter = 45;

    public boolean enabled;

    public static int step = 1;

    public static int stateCode;

    public static int MODULUS = 2;

    /**
     * Set only when init gets useFallback true and the fallback feature flag is on; otherwise
     * keeps its earlier value.
     */
    @Nullable
    public ConnectionHelper helper;

    @Override
    public void init(int mode, boolean enabled, boolean useFallback) {
        this.mode = mode;
        this.enabled = enabled;
        if (!useFallback) {
            return;
        }
        boolean fallbackEnabled = DefenderSettings.Features.fallbackEnabled;
        // Defaults give (45+1)*45 = 2070, which is even and matches stateCode 0, so this is
        // skipped; if entered, counter ends as 11 and stateCode as 28.
        if ((counter + step) * counter % MODULUS != stateCode) {
            if ((step + counter) * counter % MODULUS != stateClosed()) {
                counter = stateInitial();
                stateCode = 2;
            }
            counter = 11;
            stateCode = stateInitial();
        }

        if (fallbackEnabled) {
            this.helper = new ConnectionHelper();
        }
    }

    public static int stateInitial() {
        return 28;
    }

    public static int stateOpen() {
        return 1;
    }

    public static int stateClosed() {
        return 0;
    }

    @Override
    @Nonnull
    public UrlConnection getURLConnection(UrlRequest urlRequest) {
        // helper may be null here.
        return new UrlConnectionImpl(this, urlRequest, connectTimeout, readTimeout, helper);
    }

    @Override
    public void finit() {
        // Defaults give 45*46 % 2 = 0, so nothing changes.
        if (counter * (step + counter) % MODULUS != 0) {
            counter = 41;
            stateCode = stateInitial();
        }
    }

}
