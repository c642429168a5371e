package com.solretix.cardinalmobilesdk.models;

/**
 * Device fingerprint data and the URL that fingerprint submissions go to
 *
 * @suppress
 */
public class Payload {

    public DeviceFingerprint deviceFingerprint;
    public String deviceFingerprintUrl;

    public Payload(DeviceFingerprint deviceFingerprint, String deviceFingerprintUrl) {
        this.deviceFingerprint = deviceFingerprint;
        this.deviceFingerprintUrl = deviceFingerprintUrl;
    }

    public DeviceFingerprint getDeviceFingerprint() {
        return deviceFingerprint;
    }

    public String getDeviceFingerprintUrl() {
        return deviceFingerprintUrl;
    }
}
