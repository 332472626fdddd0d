/*
 * Handles an update dialog's retry button by restarting the update with the activity's current
 * work item list.
 */
package de.alnevik.activities;

import android.content.DialogInterface;

final class UpdateRetryClickListener implements
		DialogInterface.OnClickListener {
	final UpdateActivity activity;

	UpdateRetryClickListener(UpdateActivity updateActivity) {
		this.activity = updateActivity;
	}

	@Override
	public final void onClick(final DialogInterface dialog,
			final int id) {
		activity.startUpdate(activity.workItems.items);
	}
}
