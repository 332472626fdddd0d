package de.alnevik.startup;

import android.content.Context;

import de.alnevik.database.DatabaseHelper;

/**
 * First startup step: opens the app's database.
 */
public final class StartupInitializer {

	public static void init(final Context context) {
		DatabaseHelper.getDatabase(context);
	}
}
