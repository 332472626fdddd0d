/*
 * Handles the OK button of the outdated-version dialog by starting the store intent built from the
 * fragment's context. If StoreIntentFactory returns null, the click does nothing.
 */
package de.alnevik.activities;

import android.content.DialogInterface;
import android.content.Intent;

import de.alnevik.util.StoreIntentFactory;

final class OutdatedVersionClickListener implements
		DialogInterface.OnClickListener {
	final MainFragment fragment;

	OutdatedVersionClickListener(MainFragment mainFragment) {
		this.fragment = mainFragment;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int id) {
		final Intent intent = StoreIntentFactory.createStoreIntent(fragment.context);
		if (intent != null) {
			fragment.startActivity(intent);
		}
	}
}
