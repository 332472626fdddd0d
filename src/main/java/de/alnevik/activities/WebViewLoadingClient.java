/*
 * Keeps page loads inside the BillingActivity's WebView and shows a cancelable progress dialog
 * while a page loads. The dialog is stored in the activity's shared dialog field so that
 * onPageFinished can dismiss it.
 */
package de.alnevik.activities;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.holoeverywhere.app.ProgressDialog;

/**
 * Helper for handling the loading in the web view.
 */
final class WebViewLoadingClient extends WebViewClient
{
	final BillingActivity billingActivity;
	
	WebViewLoadingClient(BillingActivity billingActivity)
	{
		this.billingActivity = billingActivity;
		
	}
	
	private final int loadingState = 1, doneState = 2;
	private int loading;

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		// Loading the URL in the same view and returning true keeps navigation inside this
		// WebView.
		view.loadUrl(url);
		return true;
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon)
	{
		this.loading = loadingState;
		// A new dialog is created only when none is showing, so a page that starts while the
		// dialog is still up reuses it.
		if (billingActivity.dialog == null || !billingActivity.dialog.isShowing()){
			billingActivity.dialog = ProgressDialog.show(billingActivity.appContext, "Loading", "Loading Website",
					true, true, new DismissOnCancelListener(this));
		}
	}

	@Override
	public final void onPageFinished(WebView view, String url)
	{
		// Nulling the field after dismissal lets the next page start create a fresh dialog, and
		// exceptions from dismissing are ignored.
		if (loading == loadingState&& billingActivity.dialog != null)
		{
			try
			{
				billingActivity.dialog.dismiss();
				billingActivity.dialog = null;
			}
			catch (Exception e){}
		}
	}
}
