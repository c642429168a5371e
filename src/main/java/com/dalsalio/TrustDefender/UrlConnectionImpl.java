/*
 * An immutable record of one request's connection. The timeouts are copied as ints when it is
 * built, so later changes to the handler's mutable timeouts do not reach an existing connection.
 */
package com.dalsalio.TrustDefender;

import javax.annotation.Nullable;

/**
 * A connection for one request, with the handler's timeouts and helper
 */
public class UrlConnectionImpl implements UrlConnection {

    public final BaseConnectionHandler handler;
    public final UrlRequest request;
    public final int connectTimeout;
    public final int readTimeout;
    /**
     * Null when no helper is attached.
     */
    @Nullable
    public final ConnectionHelper helper;

    public UrlConnectionImpl(BaseConnectionHandler handler, UrlRequest request, int connectTimeout, int readTimeout,
                             @Nullable ConnectionHelper helper) {
        this.handler = handler;
        this.request = request;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.helper = helper;
    }
}
