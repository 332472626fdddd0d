/*
 * Dialog button listener that finishes the MainContainerActivity it was built with, whatever
 * button was pressed.
 */
package de.alnevik.activities;

import android.content.DialogInterface;

final class FinishActivityListener implements DialogInterface.OnClickListener {

	final MainContainerActivity activity;

	FinishActivityListener(final MainContainerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		this.activity.finish();

	}

}
