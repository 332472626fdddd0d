/*
 * Dialog listener that kills the app's own process on any button press, ending it at once instead
 * of finishing activities.
 */
package de.alnevik.activities;

import android.content.DialogInterface;

final class KillProcessListener implements DialogInterface.OnClickListener {

	final MainMenuFragment owner;

	KillProcessListener(final MainMenuFragment listFragment) {
		this.owner = listFragment;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		android.os.Process.killProcess(android.os.Process.myPid());
	}

}
