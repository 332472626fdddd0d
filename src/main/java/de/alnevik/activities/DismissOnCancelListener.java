/*
 * Cancel handler for the progress dialog that WebViewLoadingClient opens, and cancelling simply
 * dismisses that dialog.
 */
package de.alnevik.activities;

import android.content.DialogInterface;

/**
 * Dismiss the dialog on cancel.
 */
final class DismissOnCancelListener implements DialogInterface.OnCancelListener
{
	final WebViewLoadingClient webClient;

	DismissOnCancelListener(WebViewLoadingClient webClient)
	{
		this.webClient = webClient;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog)
	{
		dialog.dismiss();
		
	}

}
