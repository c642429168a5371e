/*
 * Base for the library's connection makers. It holds two proxy lists, either of which may be null,
 * and two mutable timeouts that default to 10 seconds. Subclasses supply set-up, per-request
 * connections and teardown.
 */
package com.dalsalio.TrustDefender;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Makes the library's URL connections, through the given proxies, with its timeouts
 */
public abstract class BaseConnectionHandler {

    @Nullable
    public final List<String> httpProxy;
    @Nullable
    public final List<String> httpsProxy;
    /** Milliseconds */
    public int connectTimeout = 10000;
    /** Milliseconds */
    public int readTimeout = 10000;

    /**
     * Keeps the callers' lists as given, so later changes the caller makes to them show through
     * here.
     */
    public BaseConnectionHandler(@Nullable List<String> httpProxy, @Nullable List<String> httpsProxy) {
        this.httpProxy = httpProxy;
        this.httpsProxy = httpsProxy;
    }

    public abstract void init(int mode, boolean enabled, boolean useFallback);

    public abstract UrlConnection getURLConnection(UrlRequest urlRequest);

    public abstract void finit();
}
