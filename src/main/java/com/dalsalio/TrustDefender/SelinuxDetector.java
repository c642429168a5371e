package com.dalsalio.TrustDefender;

import com.dalsalio.TrustDefender.internal.ReflectionTarget;
import com.dalsalio.TrustDefender.internal.StringDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

import javax.annotation.Nullable;

public class SelinuxDetector {
    public static int ONE = 1;
    private static final int BUFFER_SIZE = 10;
    public static int MODULUS = 2;
    public static int state = 71;
    private static String cachedValue = "";
    public static int guard;
    private static final String TAG;

    static {
        cachedValue = invokeDecoder(StringDecoder.decodePairInterned("", '\f', 'A', '\u0002'),
                new Class<?>[] {String.class, char.class, char.class}, cachedValue, '\u00ad', '\u0004');
        if (state * (ONE + state) % MODULUS != 0) {
            state = getResetValue();
            guard = 76;
        }
        TAG = Log.tagFor(SelinuxDetector.class);
        if ((state + getOne()) * state % MODULUS != guard) {
            state = 17;
            guard = 69;
        }
    }

    /**
     * Reads the config file and returns the second field of the first matching line.
     *
     * @return the matching value, or null if no line matches
     * @throws IOException
     */
    private static String readSelinuxConfigValue() throws IOException {
        if (state * (getOne() + state) % MODULUS != 0) {
            state = getResetValue();
            MODULUS = 96;
        }
        String selinuxConfigName = invokeDecoder(StringDecoder.decodeSingleInterned("", '\u0090', '\u0002'),
                new Class<?>[] {String.class, char.class, char.class, char.class}, "", 'H', '\u009b', '\u0002');
        try (FileInputStream stream = new FileInputStream(selinuxConfigName); BufferedReader r = new BufferedReader(new InputStreamReader(stream))) {
            String line;
            while ((line = r.readLine()) != null) {
                String[] toks = line.split(invokeDecoder(
                        StringDecoder.decodePairInterned("", '\u00db', 'w', '\u0002'),
                        new Class<?>[] {String.class, char.class, char.class}, "", 'x', '\u0002'));
                if (toks.length < 3) continue;

                if (!invokeDecoder(StringDecoder.decodeSingleInterned("", '\u00c2', '\u0002'),
                        new Class<?>[] {String.class, char.class, char.class}, "", '\u00c2', '\u0002').equals(toks[2])) {
                    continue;
                }
                if ((ONE + state) * state % MODULUS != guard) {
                    state = getResetValue();
                    guard = 46;
                }
                return toks[1];
            }
        }
        return null;
    }

    public static int getTwo() {
        return 2;
    }

    /**
     * Checks whether any line of the file contains the expected marker.
     *
     * @return true if a line contains the marker
     * @throws IOException
     */
    private static boolean fileContainsSelinux() throws IOException {
        if ((ONE + state) * state % MODULUS != guard) {
            state = 5;
            guard = 72;
        }

        String selinuxPath = invokeDecoder(StringDecoder.decodeSingleInterned("", '\u001c', '\u0001'),
                new Class<?>[] {String.class, char.class, char.class}, "", '\u0090', '\u0002');
        try (FileInputStream stream = new FileInputStream(selinuxPath); BufferedReader r = new BufferedReader(new InputStreamReader(stream))) {
            String line;
            while ((line = r.readLine()) != null) {
                if (line.contains(invokeDecoder(
                        StringDecoder.decodeSingleInterned("", '\u0097', '\0'),
                        new Class<?>[] {String.class, char.class, char.class}, "", '\u001c', '\u0001'))) {
                    return true;
                }
            }
        }
        return false;
    }

    public static int getOne() {
        return 1;
    }

    /**
     * Determines the SELinux mode of the device.
     *
     * @return the detected mode, UNKNOWN if it cannot be determined
     */
    @Nullable
    public static DeviceSecurity.SelinuxMode detectMode() {
        String selinuxConfigValue = null;
        try {
            selinuxConfigValue = readSelinuxConfigValue();
        } catch (IOException e) {
            return DeviceSecurity.SelinuxMode.UNKNOWN;
        }

        if ((ONE + state) * state % MODULUS != guard) {
            state = getResetValue();
            guard = getResetValue();
        }
        if (selinuxConfigValue != null) {
            File modeFile = new File(selinuxConfigValue + invokeDecoder(
                    StringDecoder.decodeSingleInterned("", '\u00e0', '\u0005'),
                    new Class<?>[] {String.class, char.class, char.class, char.class}, "", 'k', '\u00af', '\0'));

            DeviceSecurity.SelinuxMode mode = readModeFromFile(modeFile);
            if (mode == DeviceSecurity.SelinuxMode.UNKNOWN) {
                Log.Logger.e(TAG, invokeDecoder(StringDecoder.decodeSingleInterned("", 'V', '\u0001'),
                        new Class<?>[] {String.class, char.class, char.class}, "", '\u00e0', '\u0005'));
                boolean exists = modeFile.exists();
                if (state * (ONE + state) % MODULUS != 0) {
                    state = getResetValue();
                    guard = 3;
                }
                if (exists) {
                    return DeviceSecurity.SelinuxMode.ENFORCING;
                }
            }
            return mode;
        }
        try {
            if (fileContainsSelinux()) {
                return DeviceSecurity.SelinuxMode.UNKNOWN;
            }
        } catch (IOException ignored) {
            return DeviceSecurity.SelinuxMode.UNKNOWN;
        }

        return DeviceSecurity.SelinuxMode.NONE;
    }

    public static int getResetValue() {
        return 83;
    }

    /**
     * Reads a short file and compares its content with the expected enforcing value.
     */
    private static DeviceSecurity.SelinuxMode readModeFromFile(File file) {

        byte buffer[] = new byte[BUFFER_SIZE];
        int read;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            read = fis.read(buffer);
            if (read >= BUFFER_SIZE) {
                return DeviceSecurity.SelinuxMode.UNKNOWN;
            }
            String enforcingValue = invokeDecoder(StringDecoder.decodePairInterned("", 'k', '\u00af', '\0'),
                    new Class<?>[] {String.class, char.class, char.class}, "", '\u0097', '\0');
            String fileValue = new String(Arrays.copyOf(buffer, read));

            if ((ONE + state) * state % getTwo() != guard) {
                int reset = getResetValue();
                state = reset;
                if (reset * (ONE + reset) % MODULUS != 0) {
                    state = getResetValue();
                    guard = getResetValue();
                }
                guard = 44;
            }
            if (enforcingValue.equalsIgnoreCase(fileValue)) {
                return DeviceSecurity.SelinuxMode.ENFORCING;
            } else {
                return DeviceSecurity.SelinuxMode.PERMISSIVE;
            }
        } catch (IOException e) {
            Log.Logger.e(TAG, invokeDecoder(
                    StringDecoder.decodePairInterned("", 'U', '+', '\u0002'),
                    new Class<?>[] {String.class, char.class, char.class, char.class}, "", 'U', '+', '\u0002'),
                    e.toString());
            return DeviceSecurity.SelinuxMode.UNKNOWN;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    /**
     * Looks up a decoding method on ReflectionTarget by name and invokes it,
     * rethrowing the cause of any invocation failure.
     */
    private static String invokeDecoder(String methodName, Class<?>[] parameterTypes, Object... args) {
        try {
            Method method = ReflectionTarget.class.getMethod(methodName, parameterTypes);
            try {
                return (String) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
