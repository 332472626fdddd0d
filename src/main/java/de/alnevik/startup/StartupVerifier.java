package de.alnevik.startup;

import android.content.Context;

import de.alnevik.model.AppConfig;
import de.alnevik.prefs.Preferences;

/**
 * Second startup step: loads the app config and stores the store's version number, which the
 * outdated-version check reads. Offline, the stored number stays.
 */
public final class StartupVerifier {

	public static void init(final Context context) {
		final AppConfig config = new AppConfig().load();
		if (config != null) {
			new Preferences(context).setVersionNumberGooglePlay(config.versionNumberGooglePlay);
		}
	}
}
