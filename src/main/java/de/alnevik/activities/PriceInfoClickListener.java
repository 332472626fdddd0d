/*
 * Click handler that opens a dialog explaining player prices: the text comes from the raw
 * priceexplanation HTML resource, shown in a WebView that serves as the dialog's content, with an
 * Ok button that only closes the dialog.
 */
package de.alnevik.activities;

import android.view.View;
import android.webkit.WebView;

import de.alnevik.R;
import de.alnevik.util.ResourceReader;

import org.holoeverywhere.app.AlertDialog;

final class PriceInfoClickListener implements View.OnClickListener {

	final PlayerDisplayActivity activity;

	PriceInfoClickListener(final PlayerDisplayActivity playerDisplayActivity) {
		this.activity = playerDisplayActivity;
	}

	@Override
	public void onClick(final View v) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.context);
		builder.setTitle(this.activity.getString(R.string.playerdisplay_understandingprices));

		final WebView webView = new WebView(this.activity.context);
		// The raw resource is read into a string first and loaded as text/html in UTF-8.
		webView.loadData(ResourceReader.readRawResource(R.raw.priceexplanation, this.activity.context), "text/html", "UTF-8");
		builder.setView(webView);
		builder.setPositiveButton("Ok", new NoOpClickListener(this));
		builder.show();
	}
}
