package de.alnevik.activities;

import android.content.Intent;

/**
 * Factory for an email intent
 */
public final class EmailIntentFactory {

	/**
	 * Creates an email chooser with recipient pre-filled
	 * @param subject subject
	 * @param preBodyText body text
	 * @return intent
	 */
	public static Intent createEmailChooser(final String subject, final String preBodyText) {
		// Stays null if building the intent throws, so callers get null instead of an exception.
		Intent emailIntent = null;
		try {
			final Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			sendIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "feedback@mail.example" });
			sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
			// The body is the given text, then the device model and Android release, each line
			// ending in a newline.
			sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, preBodyText + "\n" + android.os.Build.MODEL + " Android: "
					+ android.os.Build.VERSION.RELEASE + "\n");
			emailIntent = Intent.createChooser(sendIntent, "E-Mail");
		} catch (Exception e) {
			// ignored
		}
		return emailIntent;
	}

}
