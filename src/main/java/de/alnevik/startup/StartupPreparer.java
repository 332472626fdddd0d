package de.alnevik.startup;

import android.content.Context;

import de.alnevik.cache.DataStore;

/**
 * Third startup step: loads the shared base data.
 */
public final class StartupPreparer {

	public static void init(final Context context) {
		DataStore.getInstance(context);
	}
}
