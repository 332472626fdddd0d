/*
 * Handles the rating dialog's "not now" button; it changes nothing, so the prompt can come back on
 * a later tenth startup.
 */
package de.alnevik.activities;

import android.content.DialogInterface;

final class NotNowClickListener implements DialogInterface.OnClickListener {
	final MainFragment fragment;

	NotNowClickListener(MainFragment mainFragment) {
		this.fragment = mainFragment;
	}

	@Override
	public final void onClick(final DialogInterface dialog,
			final int id) {
	}
}
