package com.solretix.shared.cs.sdk;

/**
 * Which SDK is using the shared code
 */
public enum SdkType {
    CARDINAL
}
