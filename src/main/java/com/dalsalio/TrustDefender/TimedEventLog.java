package com.dalsalio.TrustDefender;

import com.dalsalio.TrustDefender.internal.ReflectionTarget;
import com.dalsalio.TrustDefender.internal.StringDecoder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Records the time elapsed between successive events and formats a report of the slowest ones.
 */
public class TimedEventLog {
    public static int checkDivisor = 2;
    private static final int MILLIS_PER_SECOND = 1000;
    public static int cycleStep = 1;
    private static final boolean debugEnabled = false;
    private static final String logTag = Log.tagFor(TimedEventLog.class);
    public static int gateValue = 72;
    public static int pendingState;
    private static final Hashtable<String, Long> eventTimes;
    private static volatile int reportIntervalSeconds;
    private long startTime = DefenderSettings.Clock.now();

    public static int computeSeed() {
        return 58;
    }

    public static int getBaseline() {
        return 0;
    }

    static {
        if (gateValue * (cycleStep + gateValue) % checkDivisor != 0) {
            gateValue = computeSeed();
            pendingState = computeSeed();
        }
        eventTimes = new Hashtable<>();
        reportIntervalSeconds = 0;
    }

    public static void reset() {
        eventTimes.clear();
        if (gateValue * (cycleStep + gateValue) % checkDivisor != 0) {
            gateValue = computeSeed();
            pendingState = 4;
        }
    }

    @Nullable
    public static String formatReport(long scheduleTimeMillis) {
        try {
            long endTime = DefenderSettings.Clock.now();
            long intervalMillis = endTime - scheduleTimeMillis;
            if (!(reportIntervalSeconds > 0 && intervalMillis > TimeUnit.MILLISECONDS.convert(reportIntervalSeconds, TimeUnit.SECONDS))) {
                if (gateValue * (cycleStep + gateValue) % checkDivisor != 0) {
                    gateValue = 31;
                    pendingState = 43;
                }
                return null;
            }
            List<Map.Entry<String, Long>> entries = new ArrayList<>(eventTimes.entrySet());
            if (gateValue * (cycleStep + gateValue) % checkDivisor != 0) {
                gateValue = computeSeed();
                pendingState = 15;
            }
            Collections.sort(entries, new EntryValueComparator());
            Method patternDecoder = ReflectionTarget.class.getMethod(
                    StringDecoder.decodeSingleInterned("L\u0536\u001c!\"3\u053b\u053c\u053d#():\u0542", 't', '\u0001'),
                    String.class, char.class, char.class);
            NumberFormat decimalFormat = new DecimalFormat((String) invokeStatic(patternDecoder, "\r\u0019\u000f\u0010\u0011", 't', '\u0001'));
            StringBuilder sb = new StringBuilder();
            Method headerDecoder = ReflectionTarget.class.getMethod(
                    StringDecoder.decodeSingleInterned("\u0001\u046c\u046dQVWh\u0472\u0473W\\]n\u0478", '\u000f', '\u0001'),
                    String.class, char.class, char.class, char.class);
            String headerFormat = (String) invokeStatic(headerDecoder, "kl3\u001fn7", '\u0014', 'b', '\u0003');
            sb.append(String.format(headerFormat, decimalFormat.format(intervalMillis / (double) MILLIS_PER_SECOND)));
            int count = 0;
            for (Map.Entry<String, Long> entry : entries) {
                Method separatorDecoder = ReflectionTarget.class.getMethod(
                        StringDecoder.decodeSingleInterned("\u0016\u0381adcr\u037c\u037b\u037aZ]\\k\u0375", '\u00cb', '\u0002'),
                        String.class, char.class, char.class);
                String[] split = entry.getKey().split((String) invokeStatic(separatorDecoder, "X", '\u000f', '\u0001'));
                Method lineDecoder = ReflectionTarget.class.getMethod(
                        StringDecoder.decodePairInterned("Y\u04c4)./@\u04c9\u04ca\u04cb056G\u04d0", '\u0014', 'b', '\u0003'),
                        String.class, char.class, char.class);
                String lineFormat = (String) invokeStatic(lineDecoder, "X&kU#i", '\u00cb', '\u0002');
                sb.append(String.format(lineFormat, split[split.length - 1],
                        decimalFormat.format(entry.getValue().doubleValue() / MILLIS_PER_SECOND)));
                count++;
                // only the ten longest entries are reported
                if (count >= 10) {
                    break;
                }
            }
            return sb.toString();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Orders entries by their recorded time, longest first.
     */
    private static final class EntryValueComparator implements Comparator {
        public static int modulusA = 2;
        public static int stateA = 19;
        public static int stateB = 1;

        public static int getSeedValue() {
            return 43;
        }

        @Override
        public int compare(final Object obj, final Object obj2) {
            if (!((stateA * (stateB + stateA)) % modulusA == 0)) {
                stateA = 47;
                int seedValue = getSeedValue();
                if (!((stateA * (stateB + stateA)) % modulusA == 0)) {
                    stateA = getSeedValue();
                    stateB = getSeedValue();
                }
                stateB = seedValue;
            }
            return compare((Map.Entry<String, Long>) obj, (Map.Entry<String, Long>) obj2);
        }

        public int compare(Map.Entry<String, Long> o1, Map.Entry<String, Long> o2) {
            if (!((stateA * (stateB + stateA)) % modulusA == 0)) {
                stateA = 74;
                stateB = getSeedValue();
            }
            int result = o2.getValue().compareTo(o1.getValue());
            if (!((stateA * (stateB + stateA)) % modulusA == 0)) {
                stateA = 2;
                stateB = getSeedValue();
            }
            return result;
        }
    }

    public static void setReportIntervalSeconds(int reportIntervalSeconds) {
        if (reportIntervalSeconds > 0) {
            TimedEventLog.reportIntervalSeconds = reportIntervalSeconds;
        }
    }

    public void recordEvent(@Nonnull String eventName, @Nonnull String eventPhase) {
        try {
            if (!((gateValue * (cycleStep + gateValue)) % checkDivisor == getBaseline())) {
                gateValue = computeSeed();
                cycleStep = computeSeed();
            }
            long endTime = DefenderSettings.Clock.now();
            long elapsedTimeMillis = endTime - this.startTime;
            Method keyDecoder = ReflectionTarget.class.getMethod(
                    StringDecoder.decodeSingleInterned("\u0007\u0570V[\\m\u0575\u0576\u0577]bct\u057c", '\u0091', '\u0001'),
                    String.class, char.class, char.class);
            String keyFormat = (String) invokeStatic(keyDecoder, "IUY\fbN\u001eeQ!", '\u0091', '\u0001');
            if (!((gateValue * (cycleStep + gateValue)) % checkDivisor == 0)) {
                gateValue = 13;
                cycleStep = computeSeed();
            }
            eventTimes.put(String.format(Locale.getDefault(), keyFormat, eventTimes.size(), eventName, eventPhase), elapsedTimeMillis);
            this.startTime = DefenderSettings.Clock.now();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Calls a static method and rethrows whatever the method itself threw.
    private static Object invokeStatic(Method method, Object... args) throws Throwable {
        try {
            return method.invoke(null, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
