/*
 * Handles the OK button of the empty-database dialog by creating a ReimportDialog for the
 * fragment's context; the new object is not kept.
 */
package de.alnevik.activities;

import android.content.DialogInterface;

import de.alnevik.util.ReimportDialog;

final class ReimportClickListener implements DialogInterface.OnClickListener {
	final MainFragment fragment;

	ReimportClickListener(MainFragment mainFragment) {
		this.fragment = mainFragment;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int id) {
		new ReimportDialog(fragment.context);
	}
}
