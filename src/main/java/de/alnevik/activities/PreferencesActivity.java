/*
 * Loads the preference screen from a layout resource and attaches click listeners to two of its
 * entries, passing this activity to each.
 */
package de.alnevik.activities;

import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;

import com.actionbarsherlock.app.SherlockPreferenceActivity;

import de.alnevik.R;
import de.alnevik.prefs.Preferences;

public class PreferencesActivity extends SherlockPreferenceActivity {

    Context context;
    Preferences settings;

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // findPreference below finds entries only after this resource has been added, so this call
        // must come first.
        addPreferencesFromResource(R.layout.activity_preferences);

        context = this;
        settings = new Preferences(context);

        Preference ipPref = findPreference("IntentPreference");

        // While the platform is still "0", meaning none chosen, the "IntentPreference" entry is
        // retitled with the start-app text.
        if (settings.getPlatform().equals("0")) {
            ipPref.setTitle(getString(R.string.preferences_startapp));
        }

        ipPref.setOnPreferenceClickListener(new PlatformPreferenceClickListener(this));

        Preference likePref = findPreference("LinkToFacebook");
        likePref.setOnPreferenceClickListener(new FacebookLinkListener(this));
    }
}
