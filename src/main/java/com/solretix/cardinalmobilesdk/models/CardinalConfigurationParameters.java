package com.solretix.cardinalmobilesdk.models;

import com.solretix.shared.userinterfaces.UiCustomization;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Configuration of the processor, set by the caller before configure
 */
public class CardinalConfigurationParameters {

    private String serverUrl = "";
    private int timeout = 8000;
    private boolean enableDFSync = true;
    private boolean enableQuickAuth = false;
    private UiCustomization uiCustomization = new UiCustomization();

    /**
     * @param serverUrl base address of the authentication server, such as http://host:port
     */
    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    /**
     * @param timeout connect and read timeout of the server calls, in milliseconds
     */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * @param enableDFSync true to complete setup only after device fingerprinting has finished
     */
    public void setEnableDFSync(boolean enableDFSync) {
        this.enableDFSync = enableDFSync;
    }

    public boolean isEnableDFSync() {
        return enableDFSync;
    }

    public void setEnableQuickAuth(boolean enableQuickAuth) {
        this.enableQuickAuth = enableQuickAuth;
    }

    public boolean isEnableQuickAuth() {
        return enableQuickAuth;
    }

    public void setUICustomization(UiCustomization uiCustomization) {
        this.uiCustomization = uiCustomization;
    }

    public UiCustomization getUICustomization() {
        return uiCustomization;
    }

    /**
     * @return the settings that the server calls need, as JSON
     */
    public JSONObject getJSON() {
        Map<String, Object> json = new HashMap<>();
        json.put("ServerUrl", serverUrl);
        json.put("Timeout", timeout);
        json.put("EnableDFSync", enableDFSync);
        json.put("EnableQuickAuth", enableQuickAuth);
        return new JSONObject(json);
    }
}
