package com.dalsalio.TrustDefender;

/**
 * A request to a URL
 */
public class UrlRequest {

    public final String url;

    public UrlRequest(String url) {
        this.url = url;
    }
}
