/*
 * Handles a click on a preferences entry by starting a view intent for a fixed web address from
 * the owning preferences activity, so whatever app handles such links opens it.
 */
package de.alnevik.activities;

import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

/**
 * Opens the app's Facebook page, the same one the help screen opens.
 */
final class FacebookLinkListener implements
		Preference.OnPreferenceClickListener {
	final PreferencesActivity activity;

	FacebookLinkListener(PreferencesActivity preferencesActivity) {
		this.activity = preferencesActivity;
	}

	@Override
	public final boolean onPreferenceClick(final Preference preference) {
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/examplepage"));
		activity.startActivity(intent);
		// Returning true marks the click as consumed.
		return true;
	}
}
