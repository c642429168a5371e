// Stand-in for the managed handlers of lanbevel.MainActivity: under Robolectric each n_ method runs
// here, records its handler in the Runtime stand-in, and calls the Activity base implementation,
// as a managed override that calls base does.
package mono.android.shadows;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import lanbevel.MainActivity;
import mono.android.Runtime;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(MainActivity.class)
public class ShadowMainActivity extends ShadowActivity {

    @Implementation
    protected void n_onCreate(Bundle p0) {
        Runtime.call(MainActivity.class, "n_onCreate");
        reflector(Base.class, realActivity).onCreate(p0);
    }

    @Implementation
    protected boolean n_onCreateOptionsMenu(Menu p0) {
        Runtime.call(MainActivity.class, "n_onCreateOptionsMenu");
        return reflector(Base.class, realActivity).onCreateOptionsMenu(p0);
    }

    @Implementation
    protected void n_onPause() {
        Runtime.call(MainActivity.class, "n_onPause");
        reflector(Base.class, realActivity).onPause();
    }

    @ForType(Activity.class)
    interface Base {
        @Direct
        void onCreate(Bundle p0);

        @Direct
        boolean onCreateOptionsMenu(Menu p0);

        @Direct
        void onPause();
    }
}
