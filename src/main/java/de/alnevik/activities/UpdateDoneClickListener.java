/*
 * Handles the button of the update-finished dialog. It cancels the dialog, then starts
 * MainContainerActivity with the updatedb_hintnexstart string as the "extraMsg" extra, using
 * UpdateActivity's static context.
 */
package de.alnevik.activities;

import android.content.DialogInterface;
import android.content.Intent;

import de.alnevik.R;

final class UpdateDoneClickListener implements
		DialogInterface.OnClickListener {
	final UpdateActivity activity;

	UpdateDoneClickListener(UpdateActivity updateActivity) {
		this.activity = updateActivity;
	}

	@Override
	public final void onClick(final DialogInterface dialog,
			final int id) {
		dialog.cancel();
		Intent myIntent = new Intent(UpdateActivity.context, MainContainerActivity.class);
		myIntent.putExtra("extraMsg", activity.getString(R.string.updatedb_hintnexstart)); 
		activity.startActivity(myIntent);
	}
}
