// Stand-in for the appcompat library's android.support.v7.app.AppCompatActivity: a
// FragmentActivity on the framework Activity, which keeps the framework action bar.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
