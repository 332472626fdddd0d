/*
 * Handles the rating dialog's "never" button by switching off the rating prompt in the fragment's
 * settings.
 */
package de.alnevik.activities;

import android.content.DialogInterface;

final class NeverRateClickListener implements DialogInterface.OnClickListener {
	final MainFragment fragment;

	NeverRateClickListener(MainFragment mainFragment) {
		this.fragment = mainFragment;
	}

	@Override
	public final void onClick(final DialogInterface dialog,
			final int id) {
		fragment.settings.hideRateApp();
	}
}
