// Stand-in for the support library's android.support.v4.app.FragmentActivity: a framework
// android.app.Activity whose support fragment manager hands on to the framework's.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        // This makes a new wrapper on every call, unlike the support library, which keeps one
        // manager per activity.
        return new FragmentManager(getFragmentManager());
    }
}
