/*
 * Builds an alert on the given context with the text and an OK button that only dismisses it, then
 * shows it at once; showMessage is the same call under another name.
 */
package de.alnevik.uihelper;

import android.content.Context;

import org.holoeverywhere.app.AlertDialog;

/**
 * Shows a text in an alert with an OK button.
 */
public final class DialogHelper {

	public final void showMessage(final String text, final Context context) {
		showDialog(text, context);
	}

	public final void showDialog(final String text, final Context context) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(text).setPositiveButton(android.R.string.ok, null);
		final AlertDialog alert = builder.create();
		alert.show();
	}
}
