package de.alnevik.activities;

import android.content.Intent;
import android.net.Uri;

/**
 * Counts splash time in 100 ms steps, then opens the browser.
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
					&& activity.startTime < activity.splashDuration) {
				// While finished is set, time stops advancing, but the loop keeps sleeping until
				// keepRunning drops.
				if (!activity.finished) {
					activity.startTime = activity.startTime + 100;
				}
				sleep(100);
			}
		} catch (final Exception e) {
		} finally {
			// Start Browser
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.squadbook.example/Released/Android"));
			// Being in finally, the browser opens even if the sleep is interrupted.
			activity.startActivity(browserIntent);
		}
	}
}
