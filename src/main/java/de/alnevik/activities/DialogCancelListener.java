/*
 * Dismisses a dialog when it is cancelled; FragmentWebViewClient passes one of these to each
 * loading dialog it opens.
 */
package de.alnevik.activities;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
	final FragmentWebViewClient webViewClient;

	DialogCancelListener(FragmentWebViewClient myWebViewClient) {
		this.webViewClient = myWebViewClient;
	}

	@Override
	public final void onCancel(final DialogInterface dialog) {
		dialog.dismiss();
	}
}
