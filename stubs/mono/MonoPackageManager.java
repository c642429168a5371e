// Stand-in for the managed runtime's mono.MonoPackageManager. The application wrapper hands itself
// here when Android creates it; the runtime then starts once and registers the application types.
package mono;

import android.content.Context;
import mono.android.app.ApplicationRegistration;

public class MonoPackageManager {
    private static boolean started;

    public static void setContext(Context context) {
        // Each application wrapper in the hierarchy hands itself over; the runtime starts once.
        if (started) {
            return;
        }
        started = true;
        ApplicationRegistration.registerApplications();
    }
}
