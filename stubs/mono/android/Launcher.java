// Stand-in for Android launching the app: under Robolectric it creates the application, starts the
// manifest's MAIN/LAUNCHER activity, then MainActivity, and prints what reached the runtime stand-in.
// main() runs it with JUnitCore, since Robolectric's sandbox is set up by its JUnit runner.
package mono.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import lanbevel.MainActivity;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Launcher.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        boolean menuShown = launch();
        for (String line : Runtime.record) {
            System.out.println(line);
        }
        System.out.println("onCreateOptionsMenu returned " + menuShown);
    }

    /**
     * Drives the launcher activity through create and resume, then MainActivity through create,
     * its options menu and pause. Returns MainActivity's onCreateOptionsMenu answer.
     */
    public static boolean launch() throws ClassNotFoundException {
        Application application = RuntimeEnvironment.getApplication();
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(launcher, intent).create().start().resume();

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).create().start().resume();
        // Android asks for the options menu once the activity is resumed.
        boolean menuShown = main.get().onCreateOptionsMenu(new RoboMenu(main.get()));
        main.pause();
        return menuShown;
    }
}
