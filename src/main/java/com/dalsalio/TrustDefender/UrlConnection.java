package com.dalsalio.TrustDefender;

/**
 * A connection that a handler made for a request
 */
public interface UrlConnection {
}
