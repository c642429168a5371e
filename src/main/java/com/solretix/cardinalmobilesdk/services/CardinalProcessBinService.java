package com.solretix.cardinalmobilesdk.services;

/**
 * Notified once the BIN has been submitted
 */
public interface CardinalProcessBinService {

    void onComplete();
}
