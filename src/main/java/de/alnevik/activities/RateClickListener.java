/*
 * Handles the rating dialog's yes button: it first switches off future rating prompts, then starts
 * the store intent if StoreIntentFactory returned one.
 */
package de.alnevik.activities;

import android.content.DialogInterface;
import android.content.Intent;

import de.alnevik.util.StoreIntentFactory;

final class RateClickListener implements DialogInterface.OnClickListener {
	final MainFragment fragment;

	RateClickListener(MainFragment mainFragment) {
		this.fragment = mainFragment;
	}

	@Override
	public final void onClick(final DialogInterface dialog,
			final int id) {
		fragment.settings.hideRateApp();
		final Intent intent = StoreIntentFactory
				.createStoreIntent(fragment.context);
		if (intent != null) {
			fragment.startActivity(intent);
		}
	}
}
