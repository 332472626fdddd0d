/*
 * Runnable that asks the given PlayerDisplayActivity's Sherlock activity to rebuild its options
 * menu when run.
 */
package de.alnevik.activities;

final class InvalidateMenuRunnable implements Runnable {

	final PlayerDisplayActivity activity;

	InvalidateMenuRunnable(final PlayerDisplayActivity playerDisplayActivity) {
		this.activity = playerDisplayActivity;

	}

	@Override
	public void run() {
		this.activity.getSherlockActivity().supportInvalidateOptionsMenu();
	}

}
