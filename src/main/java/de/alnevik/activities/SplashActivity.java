/*
 * Splash screen that counts each start in the preferences and chooses the premium or free
 * background from isDirty(). It then starts a SplashProgressThread with this activity.
 */
package de.alnevik.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

import de.alnevik.R;
import de.alnevik.prefs.Preferences;

public class SplashActivity extends Activity {

    long elapsedTime = 0;
    long splashDuration = 2000;
    boolean keepRunning = true;
    boolean finished = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because Android throws when a window feature is
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_splash);

        // The counter is increased on every creation of this activity, including re-creations.
        new Preferences(this).incrementStartupCounter();

        LinearLayout layout = (LinearLayout) findViewById(R.id.splashlayout);

        if (new Preferences(this).isDirty()) {
            layout.setBackgroundResource(R.drawable.splashpremium);
        }
        else {
            layout.setBackgroundResource(R.drawable.splashfree);
        }

        new SplashProgressThread(this).start();
    }
}
