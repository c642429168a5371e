package com.dalsalio.TrustDefender;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;

import com.dalsalio.TrustDefender.internal.ReflectionTarget;
import com.dalsalio.TrustDefender.internal.StringDecoder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.annotation.Nonnull;

/**
 * Class to check screen interactive mode
 */
public class ScreenInteractiveCheck {

    private static final String logTag = Log.tagFor(ScreenInteractiveCheck.class);



    public static int stepOne = 1;

    public static int valueA = 44;

    static {

        if (valueA  * (stepOne + valueA) % getDivisor() != 0) {
            valueA = getInitialValue();
            remainderTarget = 32;
        }

    }



    public static int remainderTarget;

    public static int divisor = 2;



    /**
     * @return the divisor used by the static checks
     */
    public static int  getDivisor() {
        return 2;
    }

    /**
     * @return the replacement value used by the static initializer
     */
    public static int getInitialValue() {
        return 23;
    }


    /**
     * Determine if screen is in interactive mode
     * @param context The application context, used to obtain the {@link android.os.PowerManager}
     * @return true if screen is in interactive mode, false otherwise
     */
    public static boolean isScreenInteractive(@Nonnull Context context)
    {
        try
        {
            if (DefenderSettings.Checks.isEnabled()) {
                if (Build.VERSION.SDK_INT
                        >= Build.VERSION_CODES.KITKAT_WATCH) {
                    // The service name is resolved through a reflective lookup
                    final Method systemServiceMethod = ReflectionTarget.class.getMethod(
                            StringDecoder.decodePairInterned("",
                                    '\t', ';', '\u0003'), String.class,
                            char.class, char.class);
                    try
                    {
                        String serviceName;
                        try
                        {
                            serviceName = (String) systemServiceMethod.invoke(null, "", '\u0090', '\u0003');
                        }
                        catch (InvocationTargetException e)
                        {
                            throw e.getCause();
                        }
                        Object powerManager = context.getSystemService(serviceName);
                        if (powerManager instanceof PowerManager)
                        {
                            return ((PowerManager) powerManager).isInteractive();
                        }
                    }
                    catch (SecurityException e)
                    {
                        final Method messageMethod = ReflectionTarget.class.getMethod(
                                StringDecoder.decodeSingleInterned("",
                                        '\u00fc', '\u0002'), String.class,
                                char.class, char.class);
                        String message;
                        try
                        {
                            message = (String) messageMethod.invoke(null, "", '\u00bf', '\u0002');
                        }
                        catch (InvocationTargetException err)
                        {
                            throw err.getCause();
                        }
                        if ((valueA + stepOne) * valueA
                                % divisor != remainderTarget) {
                            valueA = 74;
                            remainderTarget = 5;
                        }
                        Log.Formatted.d(logTag, message, e.toString());
                        ExceptionReporter.report(e);
                    }
                    catch (Exception e)
                    {
                        // Any other failure is only logged
                        Log.i(logTag, e.toString());
                    }
                }
            } else if (valueA * (stepOne + valueA) % getDivisor() != 0) {
                valueA = 75;
                remainderTarget = 99;
            }

            // Assume the screen is interactive
            return true;
        }
        catch (Throwable thrown)
        {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
