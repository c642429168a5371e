package mono.android.app;

import lanbevel.MainApplication;

import baseapplication.RMSBaseApplication;

/**
 * Registers the managed application types with the Mono runtime, binding each one to its Java
 * wrapper class and native method list.
 */
public class ApplicationRegistration {
    /**
     * Each call binds an assembly-qualified managed type name to its Java class and that class's
     * native method list; the name must match the managed type exactly for registration to
     * resolve.
     */
    public static void registerApplications() {
        mono.android.Runtime.register("RM.Edu.Educonnect.Droid.MainApplication, RM.Edu.Educonnect.Droid, Version=0.0.0.0, Culture=neutral, PublicKeyToken=null", MainApplication.class, MainApplication.__md_methods);
        // Registered separately from MainApplication, with its own assembly name and version, so
        // its native methods bind independently.
        mono.android.Runtime.register("RM.Edu.Lib.Xamarin.Droid.RMSBaseApplication, RM.Edu.Lib.Xamarin.Droid, Version=12.1.29.1, Culture=neutral, PublicKeyToken=null", RMSBaseApplication.class, RMSBaseApplication.__md_methods);
    }
}
