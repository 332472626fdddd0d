/*
 * Shows web content in a fragment, chosen by its arguments. A "url" key loads that address with
 * JavaScript and plugins enabled, "contentId" loads a raw resource as HTML, and "contentHTML"
 * loads an HTML string. FragmentWebViewClient reads the package-visible context, webView and
 * progressDialog fields to route links and manage the loading dialog, and onSaveInstanceState
 * closes that dialog.
 */
package de.alnevik.activities;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.actionbarsherlock.app.SherlockFragment;

import de.alnevik.R;
import de.alnevik.util.ResourceReader;

import org.holoeverywhere.app.Dialog;

public final class WebViewFragment extends
		SherlockFragment {

	Context context;
	private View rootView;
	private int pagerPosition = 0;
	Dialog progressDialog;
	public WebView webView;

	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, Bundle savedInstanceState) {
		Log.w("oncreate called", "yes");
		rootView = inflater.inflate(R.layout.activity_webview, container,
				false);
		this.context = inflater.getContext();

		// Arguments are required here; a fragment created without them fails on the next line.
		Bundle bundle = this.getArguments();

		// Only this branch sets webView and FragmentWebViewClient, so link routing and the loading
		// dialog apply to url loads, while the HTML branches use the layout's WebView as it is.
		if (bundle.containsKey("url")) {
			final String url = bundle.getString("url");
			webView = (WebView) rootView.findViewById(R.id.webkit);
			webView.setWebChromeClient(new WebChromeClient());
			webView.setWebViewClient(new FragmentWebViewClient(this));
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setPluginsEnabled(true);
			webView.loadUrl(url);
		}
		// The keys are checked independently; if several are present, each load runs in turn on
		// the same WebView.
		if (bundle.containsKey("contentId")) {
			loadHtml(ResourceReader.readRawResource(bundle.getInt("contentId"), rootView.getContext()));
		}
		
		if(bundle.containsKey("contentHTML"))
		{
			loadHtml(bundle.getString("contentHTML"));
		}

		return rootView;
	}

	/**
	 * Loads the string as UTF-8 HTML with no base URL and no history URL.
	 */
	private void loadHtml(String htmlContent) {
        ((WebView) rootView.findViewById(R.id.webkit)).loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
    }
	
	/**
	 * Reports whether a package is installed by asking PackageManager for it;
	 * NameNotFoundException means it is not installed.
	 */
	static boolean isPackageInstalled(final Context context, final String packagename) {
	    final PackageManager pm = context.getPackageManager();
	    try {
	        pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
	        return true;
	    } catch (final PackageManager.NameNotFoundException e) {
	        return false;
	    }
	}
	
	@Override
	public final void onSaveInstanceState(Bundle outState) {
		Log.w("onsaveinstancestate", "yes");
	    super.onSaveInstanceState(outState);
	    outState.putInt("viewPagerPosition", pagerPosition);
	    // Closes any open loading dialog when state is saved; if dismiss succeeds, the field is
	    // cleared so the next onPageStarted creates a new one, and errors are ignored.
	    if (progressDialog != null) {
			try {
				progressDialog.dismiss();
				progressDialog = null;
			} catch (final Exception e) {
			}
		}
	}
}
