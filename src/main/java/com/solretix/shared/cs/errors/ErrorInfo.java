package com.solretix.shared.cs.errors;

/**
 * An error with a numeric code and a description
 */
public interface ErrorInfo {

    int getErrorCode();

    String getErrorDescription();
}
