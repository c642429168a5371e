/*
 * Checks under Robolectric that Launcher.launch starts the launcher activity and then
 * MainActivity, and that each native callback reaches both its managed handler and the Activity
 * base implementation. The shadows append "call" lines to the static Runtime.record list, while
 * the lifecycle callbacks registered here collect what the base onResume and onPause report.
 */
package lanbevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.List;
import mono.android.Launcher;
import mono.android.Runtime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launchReachesEachHandlerAndTheBase() throws Exception {
        // Activity's own onResume and onPause report to these callbacks.
        List<String> stages = new ArrayList<>();
        // The callbacks must be registered before Launcher.launch runs, or the resume and pause
        // events fired during the launch would go uncollected.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityResumed(Activity a) { stages.add(a.getClass().getSimpleName() + " resumed"); }
            public void onActivityPaused(Activity a) { stages.add(a.getClass().getSimpleName() + " paused"); }
            public void onActivityCreated(Activity a, Bundle b) {}
            public void onActivityStarted(Activity a) {}
            public void onActivityStopped(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            public void onActivityDestroyed(Activity a) {}
        });

        // Activity.onCreateOptionsMenu answers true.
        assertTrue(Launcher.launch());

        // The trailing space in each prefix matches Runtime.call's format "call <type> <method> ->
        // <handler>".
        String splash = "call RM.Edu.Educonnect.Droid.SplashActivity, RM.Edu.Educonnect.Droid ";
        String main = "call RM.Edu.Educonnect.Droid.MainActivity, RM.Edu.Educonnect.Droid ";
        // Only lines that start with "call " are compared, because Runtime.record also holds
        // register and activate lines.
        assertEquals(List.of(
                splash + "n_onCreate -> GetOnCreate_Landroid_os_Bundle_Handler",
                splash + "n_onResume -> GetOnResumeHandler",
                main + "n_onCreate -> GetOnCreate_Landroid_os_Bundle_Handler",
                main + "n_onCreateOptionsMenu -> GetOnCreateOptionsMenu_Landroid_view_Menu_Handler",
                main + "n_onPause -> GetOnPauseHandler"),
                Runtime.record.stream().filter(line -> line.startsWith("call ")).toList());
        // SplashActivity has no "paused" entry because launch never pauses the launcher activity.
        assertEquals(List.of("SplashActivity resumed", "MainActivity resumed", "MainActivity paused"), stages);
    }
}
