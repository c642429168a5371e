// Stand-in for the managed runtime's mono.android.Runtime. It records each registration instead of
// binding native methods; the shadows in mono.android.shadows record the calls that reach a handler.
package mono.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Runtime {
    /** What reached the runtime, one line per event, in order. */
    public static final List<String> record = new ArrayList<>();

    /** Managed type name and method list of each registered class. */
    private static final Map<Class<?>, String[]> registered = new HashMap<>();

    public static void register(String managedType, Class<?> nativeClass, String methods) {
        registered.put(nativeClass, new String[] {managedType, methods});
        record.add("register " + managedType + " = " + nativeClass.getName());
    }

    /**
     * Records that a native method of a registered class reached its managed handler, the one its
     * method list names ("n_name:signature:handler" lines).
     */
    public static void call(Class<?> nativeClass, String method) {
        String[] registration = registered.get(nativeClass);
        for (String line : registration[1].split("\n")) {
            String[] parts = line.split(":");
            if (parts[0].equals(method)) {
                record.add("call " + registration[0] + " " + method + " -> " + parts[2]);
            }
        }
    }
}
