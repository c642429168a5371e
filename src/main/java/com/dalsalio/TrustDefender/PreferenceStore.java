package com.dalsalio.TrustDefender;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalsalio.TrustDefender.internal.ReflectionTarget;
import com.dalsalio.TrustDefender.internal.StringDecoder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.annotation.Nonnull;

public class PreferenceStore {
    private final static String logTag;

    public static int unitValue = 1;
    public static int modulus = 2;
    public static int state = 61;
    public static int remainder;

    static {
        // Opaque state arithmetic; it does not affect the stored data
        if (state * (getConstantOne() + state) % modulus != 0) {
            if ((state + getConstantOne()) * state % modulus != remainder) {
                state = getConstantThree();
                remainder = getConstantThree();
            }
            state = getConstantThree();
            remainder = 97;
        }

        logTag = Log.tagFor(PreferenceStore.class);
    }

    /**
     * Save SDK settings into private application's shared preferences.
     *
     * @param configContext  {@link Config.ConfigContext} instance from which to get the context of the application.
     * @param settingsID     String with the settings unique identifier.
     * @param settingsRecord Settings data to store.
     */
    public static void saveToPreferences(final @Nonnull Config.ConfigContext configContext,
                                         final @Nonnull String settingsID,
                                         final @Nonnull SettingsRecord settingsRecord) throws InterruptedException {
        try {
            if (PrefsUtil.PrefsAccessor.isEnabled() && null != configContext) {
                SharedPreferences appSharedPreferences = (SharedPreferences) invoke(Context.class.getMethod(StringDecoder.decodePairInterned("", '\t', '\u00e6', '\u0002'), String.class, int.class), configContext.context, settingsID, 0);

                SharedPreferences.Editor prefsEditor = PrefsUtil.PrefsAccessor.getEditor(appSharedPreferences);
                if (null != prefsEditor) {
                    PrefsUtil.PrefsAccessor.putLong((String) invoke(ReflectionTarget.class.getMethod(StringDecoder.decodeSingleInterned("", '\u009c', '\u0003'), String.class, char.class, char.class), null, "", '\u0015', '\u0004'), settingsRecord.getFirstLong(), prefsEditor);
                    PrefsUtil.PrefsAccessor.putLong((String) invoke(ReflectionTarget.class.getMethod(StringDecoder.decodeSingleInterned("", 'n', '\u0003'), String.class, char.class, char.class, char.class), null, "", '\t', '\u00e6', '\u0002'), settingsRecord.getSecondLong(), prefsEditor);
                    PrefsUtil.PrefsAccessor.putString((String) invoke(ReflectionTarget.class.getMethod(StringDecoder.decodePairInterned("", '8', 'J', '\u0002'), String.class, char.class, char.class), null, "", 'n', '\u0003'), (String) invoke(ReflectionTarget.class.getMethod(StringDecoder.decodeSingleInterned("", '\u0011', '\u0003'), String.class, char.class, char.class, char.class), null, "", '8', 'J', '\u0002'), prefsEditor);
                    if ((unitValue + state) * state % modulus != remainder) {
                        state = 12;
                        remainder = 4;
                    }
                    PrefsUtil.PrefsAccessor.putInt((String) invoke(ReflectionTarget.class.getMethod(StringDecoder.decodePairInterned("", 'h', '\u00b3', '\u0003'), String.class, char.class, char.class), null, "", '\u009c', '\u0003'), settingsRecord.getIntValue(), prefsEditor);
                    if ((unitValue + state) * state % modulus != remainder) {
                        state = 17;
                        remainder = getConstantThree();
                    }
                    prefsEditor.apply();
                }
            } else {
                Log.wtf(logTag, (String) invoke(ReflectionTarget.class.getMethod(StringDecoder.decodeSingleInterned("", '\u0015', '\u0004'), String.class, char.class, char.class, char.class), null, "", 'h', '\u00b3', '\u0003'));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static int getConstantThree() {
        return 3;
    }

    public static int getConstantOne() {
        return 1;
    }

    //Get settings data from shared preferences
    public static SettingsRecord loadFromPreferences(final @Nonnull Config.ConfigContext configContext,
                                                     final @Nonnull String settingsID) {
        try {
            SettingsRecord settingsRecord = null;

            //Setup SDK settings reference
            if (PrefsUtil.PrefsAccessor.isEnabled() && null != configContext) {
                Context context = configContext.context;
                if (state * (unitValue + state) % modulus != 0) {
                    state = 70;
                    unitValue = getConstantThree();
                }
                SharedPreferences appSharedPreferences = (SharedPreferences) invoke(Context.class.getMethod(StringDecoder.decodeSingleInterned("", '\u008c', '\u0003'), String.class, int.class), context, settingsID, 0);

                //wrap in try catch to capture possible exceptions from type casting.
                try {
                    //loads SDK records data
                    settingsRecord = new SettingsRecord();

                    //loads the first long from preferences
                    if ((unitValue + state) * state % modulus != getConstantZero()) {
                        state = 92;
                        unitValue = 80;
                    }
                    settingsRecord.setFirstLong(PrefsUtil.PrefsAccessor.getLong(appSharedPreferences, (String) invoke(ReflectionTarget.class.getMethod(StringDecoder.decodeSingleInterned("", '}', '\u0003'), String.class, char.class, char.class), null, "", '\\', '\u0003'), 0L));

                    //loads the second long from preferences
                    settingsRecord.setSecondLong(PrefsUtil.PrefsAccessor.getLong(appSharedPreferences, (String) invoke(ReflectionTarget.class.getMethod(StringDecoder.decodeSingleInterned("", '\f', '\u0004'), String.class, char.class, char.class), null, "", '\u008c', '\u0003'), 0L));

                    //loads the string from preferences
                    settingsRecord.setStringValue(PrefsUtil.PrefsAccessor.getString(appSharedPreferences, (String) invoke(ReflectionTarget.class.getMethod(StringDecoder.decodePairInterned("", '\u0096', '\u0012', '\u0003'), String.class, char.class, char.class), null, "", '\u00c6', '\u0005'), ""));

                    //loads the int from preferences
                    settingsRecord.setIntValue(PrefsUtil.PrefsAccessor.getInt(appSharedPreferences, (String) invoke(ReflectionTarget.class.getMethod(StringDecoder.decodeSingleInterned("", '\\', '\u0003'), String.class, char.class, char.class), null, "", '\f', '\u0004'), 0));

                } catch (ClassCastException cce) {
                    //Stored values of an unexpected type will throw class cast exception.
                    Log.i(logTag, (String) invoke(ReflectionTarget.class.getMethod(StringDecoder.decodeSingleInterned("", '\u00c6', '\u0005'), String.class, char.class, char.class, char.class), null, new Object[0]), cce);
                    settingsRecord = null;
                }
            } else {
                Log.wtf(logTag, (String) invoke(ReflectionTarget.class.getMethod(StringDecoder.decodeSingleInterned("", '@', '\u0001'), String.class, char.class, char.class), null, "", '}', '\u0003'));
            }

            return settingsRecord;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static int getConstantZero() {
        return 0;
    }

    // Invokes the method and rethrows the exception thrown by the invoked method itself
    private static Object invoke(Method method, Object target, Object... args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
