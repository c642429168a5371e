package com.solretix.cardinalmobilesdk.models;

/**
 * Device fingerprint data returned by the init call: where the device data goes, and for which
 * org unit and session
 *
 * @suppress
 */
public class DeviceFingerprint {

    public final String orgUnitId;
    public final String referenceId;
    public final String url;

    public DeviceFingerprint(String orgUnitId, String referenceId, String url) {
        this.orgUnitId = orgUnitId;
        this.referenceId = referenceId;
        this.url = url;
    }

    public String getOrgUnitId() {
        return orgUnitId;
    }
}
