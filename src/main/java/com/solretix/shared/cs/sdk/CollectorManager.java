/*
 * Builds, on each initialize call, a new snapshot of device facts as a JSONObject and a new
 * WarningStore of 3-D Secure security warnings, then keeps both in the one shared instance for the
 * getters to return. The snapshot holds build, locale, time zone and package name values. The
 * warning checks look at build tags, a set of su file paths, emulator build markers, an attached
 * debugger and the API level. Until initialize runs, the getters return the objects created with
 * the instance.
 */
package com.solretix.shared.cs.sdk;

import android.content.Context;
import android.os.Build;
import android.os.Debug;

import com.solretix.shared.cs.core.WarningStore;
import com.solretix.shared.models.Warning;

import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Gathers the device data sent for fingerprinting, and the security warnings of the 3-D Secure SDK
 * specification that Android's own APIs can tell
 */
public class CollectorManager {

    /** Lowest Android API level that the SDK supports */
    public static final int MIN_SDK_VERSION = 21;
    /**
     * Finding any one of these files counts as root; the order only decides which check returns
     * first.
     */
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk"};
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final CollectorManager instance = new CollectorManager();

    /**
     * initialize replaces this field rather than adding to the old store, so a caller still
     * holding an earlier store keeps the earlier warnings.
     */
    private WarningStore warningStore = new WarningStore();
    private JSONObject deviceData = new JSONObject();

    public static CollectorManager getInstance() {
        return instance;
    }

    /**
     * @param context    application context
     * @param configJson the configuration, as ConfigSerializer writes it
     */
    public void initialize(Context context, JSONObject configJson) {
        // SdkInt goes in as an Integer and is written as a JSON number; every other value is a
        // string.
        Map<String, Object> data = new HashMap<>();
        data.put("Platform", "Android");
        data.put("OsVersion", Build.VERSION.RELEASE);
        data.put("SdkInt", Build.VERSION.SDK_INT);
        data.put("Manufacturer", Build.MANUFACTURER);
        data.put("Model", Build.MODEL);
        data.put("Locale", Locale.getDefault().toString());
        data.put("TimeZone", TimeZone.getDefault().getID());
        data.put("PackageName", context.getPackageName());
        deviceData = new JSONObject(data);

        // Warnings fill a local store that is swapped in only at the end, so getWarningStore never
        // returns a half-filled one. The add order is SW01, SW03, SW04, SW05, and the processor
        // test expects ["SW01", "SW03"] on a rooted emulator.
        WarningStore store = new WarningStore();
        if (isRooted()) {
            store.add(new Warning("SW01", "The device is jailbroken.", Warning.Severity.HIGH));
        }
        if (isEmulator()) {
            store.add(new Warning("SW03", "An emulator is being used to run the App.", Warning.Severity.HIGH));
        }
        if (Debug.isDebuggerConnected()) {
            store.add(new Warning("SW04", "A debugger is attached to the App.", Warning.Severity.MEDIUM));
        }
        // For example, SDK_INT 19 is below 21 and adds SW05.
        if (Build.VERSION.SDK_INT < MIN_SDK_VERSION) {
            store.add(new Warning("SW05", "The OS or the OS version is not supported.", Warning.Severity.HIGH));
        }
        warningStore = store;
    }

    private static boolean isRooted() {
        // A null TAGS skips the tag test and falls through to the file checks.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any one marker is enough. For example, the fingerprint "generic/sdk_gphone/emu:15/test"
     * matches the first test, while "maker/phone/phone:15/release" matches neither fingerprint
     * test.
     */
    private static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("ranchu")
                || Build.PRODUCT.startsWith("sdk") || Build.MODEL.contains("Android SDK built for");
    }

    public WarningStore getWarningStore() {
        return warningStore;
    }

    /**
     * @return the device data gathered at initialize
     */
    public JSONObject getDeviceData() {
        return deviceData;
    }
}
