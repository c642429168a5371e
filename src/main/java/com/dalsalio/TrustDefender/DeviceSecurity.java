package com.dalsalio.TrustDefender;

/**
 * Results of the device-security checks
 */
public class DeviceSecurity {

    public enum SelinuxMode {
        UNKNOWN,
        ENFORCING,
        PERMISSIVE,
        NONE
    }
}
