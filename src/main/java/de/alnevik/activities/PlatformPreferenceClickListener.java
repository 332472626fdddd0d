/*
 * Lets the user leave the preferences screen only once a platform is chosen: a stored platform of
 * "0" shows a toast, and any other value finishes the activity.
 */
package de.alnevik.activities;

import android.preference.Preference;
import android.widget.Toast;

import de.alnevik.R;

final class PlatformPreferenceClickListener implements
		Preference.OnPreferenceClickListener {
	final PreferencesActivity activity;

	PlatformPreferenceClickListener(PreferencesActivity preferencesActivity) {
		this.activity = preferencesActivity;
	}

	@Override
	public final boolean onPreferenceClick(final Preference preference) {

		if (activity.settings.getPlatform().equals("0")) {
			Toast.makeText(activity.context, activity
					.getString(R.string.preferences_noplatformselected), Toast.LENGTH_SHORT)
					.show();
		} else {
			activity.finish();
		}
		// Returning false leaves the click to the default preference handling as well.
		return false;
	}
}
