package de.alnevik.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Factory for the intent that opens this app's page in the store.
 */
public final class StoreIntentFactory {

	/**
	 * @param context context to read the package name from
	 * @return intent for the store page, null when it can't be built
	 */
	public static Intent createStoreIntent(final Context context) {
		Intent storeIntent = null;
		try {
			storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
		} catch (Exception e) {
			// ignored, null is returned
		}
		return storeIntent;
	}
}
