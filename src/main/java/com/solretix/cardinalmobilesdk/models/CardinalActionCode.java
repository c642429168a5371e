package com.solretix.cardinalmobilesdk.models;

/**
 * Outcome of a validation
 */
public enum CardinalActionCode {
    SUCCESS,
    FAILURE,
    ERROR,
    CANCEL
}
