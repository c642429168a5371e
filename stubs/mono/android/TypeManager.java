// Stand-in for the managed runtime's mono.android.TypeManager. It records each activation in the
// Runtime stand-in's record instead of creating the managed peer.
package mono.android;

public class TypeManager {
    public static void Activate(String typeName, String sig, Object instance, Object[] parameterList) {
        Runtime.record.add("activate " + typeName + " (" + sig + ") for " + instance.getClass().getName());
    }
}
