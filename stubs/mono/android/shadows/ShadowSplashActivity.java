// Stand-in for the managed handlers of lanbevel.SplashActivity: under Robolectric each n_ method
// runs here, records its handler in the Runtime stand-in, and calls the Activity base
// implementation, as a managed override that calls base does.
package mono.android.shadows;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.os.Bundle;
import lanbevel.SplashActivity;
import mono.android.Runtime;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(SplashActivity.class)
public class ShadowSplashActivity extends ShadowActivity {

    @Implementation
    protected void n_onCreate(Bundle p0) {
        Runtime.call(SplashActivity.class, "n_onCreate");
        reflector(Base.class, realActivity).onCreate(p0);
    }

    @Implementation
    protected void n_onResume() {
        Runtime.call(SplashActivity.class, "n_onResume");
        reflector(Base.class, realActivity).onResume();
    }

    @ForType(Activity.class)
    interface Base {
        @Direct
        void onCreate(Bundle p0);

        @Direct
        void onResume();
    }
}
