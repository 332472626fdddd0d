/*
 * Routes links tapped in the fragment's web view and shows a loading dialog while pages load.
 * shouldOverrideUrlLoading sends pro-upgrade paths to the billing screen and Facebook and YouTube
 * links to outside apps. It loads every other link back into the same web view. onPageStarted
 * opens the progress dialog stored on the fragment, and onPageFinished closes it according to
 * pageState.
 */
package de.alnevik.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.holoeverywhere.app.ProgressDialog;

final class FragmentWebViewClient extends WebViewClient {

	/**
	 * Marker values for pageState: 1 after onPageStarted, 2 after a link override.
	 */
	private final int pageStartedState;
	private final int urlOverrideState;
	/**
	 * Starts at 0, so onPageFinished does nothing before the first onPageStarted.
	 */
	private int pageState;
	final WebViewFragment fragment;
	
	FragmentWebViewClient(WebViewFragment webViewFragment) {
		this.fragment = webViewFragment;
		this.pageStartedState = 1;
		this.urlOverrideState = 2;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		// the progress dialog is only dismissed for loads that went through onPageStarted
		pageState = urlOverrideState; 

		if (url != null) {
			Uri uri;
			String path;
			try {
				uri = Uri.parse(url);
				path = uri.getPath();
				// Returning true here drops links without a host or path instead of letting the
				// web view load them.
				if(uri.getHost() == null)
				{
					return true;
				}
				if(uri.getPath() == null)
				{
					return true;
				}
			} catch (final Exception e) {
				// Parse failures are swallowed and the link is ignored.
				return true;
			}

			// The path is checked before the host, so a /GetThePro path on any host opens billing.
			if (path.contains("/GetThePro")) {
				Intent billing = new Intent(fragment.context, BillingActivity.class);
				fragment.context.startActivity(billing);
			} else if(uri.getHost().contains("facebook.com")) {
				final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                fragment.startActivity(intent);
            }
			else if(uri.getHost().contains("youtube.com"))
			{
				try {
					final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					// Targets the YouTube app when it is installed; otherwise the system picks a
					// handler.
					if(WebViewFragment.isPackageInstalled(fragment.context, "com.google.android.youtube"))
					{
						intent.setPackage("com.google.android.youtube");
					}
                    fragment.context.startActivity(intent);
				} catch (Exception e) {
					// If the targeted launch throws, this retries without a package so any viewer
					// can open the link.
					final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					fragment.context.startActivity(intent);
				}
			}
			else {
				// Loading here and then returning true keeps the navigation in this web view; the
				// load passes through onPageStarted, which resets pageState.
				fragment.webView.loadUrl(url);
			}
		}
		return true;
	}

	@Override
	public final void onPageStarted(WebView view, String url,
			Bitmap favicon) {
		pageState = pageStartedState;
		// A dialog that is still showing is reused, so a chain of page starts does not stack
		// dialogs.
		if (fragment.progressDialog == null || !fragment.progressDialog.isShowing()) {
			fragment.progressDialog = ProgressDialog.show(fragment.context, "Loading", "Loading Website", true,
					true, new DialogCancelListener(this));
		}
	}

	@Override
	public final void onPageFinished(WebView view, final String url) {
		if (pageState == pageStartedState && fragment.progressDialog != null) {
			try {
				fragment.progressDialog.dismiss();
				// Clearing the field lets the next onPageStarted create a fresh dialog.
				fragment.progressDialog = null;
			} catch (final Exception e) {
			}
		}
	}

}
