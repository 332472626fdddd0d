/*
 * Polls fields of SplashActivity: time advances only while finished is false, and keepRunning
 * turning false ends the wait early. The finally block starts the update screen and finishes the
 * splash even when the sleep is interrupted.
 */
package de.alnevik.activities;

import de.alnevik.sync.UpdateIntentBuilder;

/**
 * Counts splash time in 100 ms steps, then hands on to the update intent.
 */
final class SplashProgressThread extends Thread {
	final SplashActivity activity;

	SplashProgressThread(SplashActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			while (activity.keepRunning
					&& activity.elapsedTime < activity.splashDuration) {
				if (!activity.finished) {
					activity.elapsedTime = activity.elapsedTime + 100;
				}
				sleep(100);
			}
		} catch (final Exception e) {
		} finally {
			activity.startActivity(new UpdateIntentBuilder(activity).buildUpdateIntent());
			activity.finish();
		}
	}
}
