/*
 * Drives the app's web pages under Robolectric: the live database page opened from the main menu,
 * the trading info opened from a player screen, and WebViewActivity given a URL, a raw resource or
 * HTML. The tests call the callbacks of the WebViewClient that ShadowWebView holds by hand, then
 * check what was loaded or which activity was started.
 */
package de.alnevik.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.ListFragment;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import de.alnevik.AppTestRunner;
import de.alnevik.R;
import de.alnevik.colors.IndexValues;
import de.alnevik.colors.MainMenuIds;
import de.alnevik.prefs.Preferences;
import de.alnevik.sync.ZipJsonImporter;

@RunWith(AppTestRunner.class)
public class WebViewTest {
	/**
	 * Set by openLiveDb or by the test itself, and read by follow and the back-press steps.
	 */
	private MainContainerActivity activity;

	@Test
	public void liveDbPageShowsLoadingLoadsLinksInPlaceAndBackStepsThroughItsHistory() {
		WebViewFragment page = openLiveDb();
		ShadowWebView web = shadowOf(page.webView);
		// The start URL carries the email stored through Preferences in openLiveDb.
		assertEquals("http://livedb.example/?email=me@test.example", web.getLastLoadedUrl());
		assertNotNull(web.getWebChromeClient());
		WebViewClient client = web.getWebViewClient();

		client.onPageStarted(page.webView, web.getLastLoadedUrl(), null);
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		client.onPageStarted(page.webView, web.getLastLoadedUrl(), null);
		// A second page start reuses the dialog already showing instead of opening another.
		assertSame(loading, ShadowDialog.getLatestDialog());
		client.onPageFinished(page.webView, web.getLastLoadedUrl());
		assertFalse(loading.isShowing());

		// The call returns true and the link becomes the last loaded URL, so the link opens inside
		// the same WebView.
		assertTrue(client.shouldOverrideUrlLoading(page.webView, "http://livedb.example/player/1001"));
		assertEquals("http://livedb.example/player/1001", web.getLastLoadedUrl());
		// ShadowWebView keeps no history of its own: record the two pages as WebView would
		web.pushEntryToHistory("http://livedb.example/?email=me@test.example");
		web.pushEntryToHistory("http://livedb.example/player/1001");
		activity.onBackPressed();
		// The first back press steps back in the page history rather than leaving the page.
		assertEquals("http://livedb.example/?email=me@test.example", page.webView.getUrl());
		activity.onBackPressed();
		// With no history left, the second press removes the page; idling the main looper lets the
		// fragment change run before the lookup.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(activity.getSupportFragmentManager().findFragmentByTag("mContent"));
	}

	@Test
	public void linksGoToBillingOutsideAppsOrAreDropped() {
		WebViewFragment page = openLiveDb();
		WebViewClient client = shadowOf(page.webView).getWebViewClient();
		// follow returns the activity the link started, here BillingActivity for the GetThePro
		// link.
		assertEquals(BillingActivity.class.getName(), follow(client, page, "http://proapp.example/GetThePro/").getComponent().getClassName());
		for (String outside : new String[] { "https://m.facebook.com/examplepage", "https://www.youtube.com/watch?v=1" }) {
			// Other sites open as ACTION_VIEW with the link unchanged as their data.
			Intent view = follow(client, page, outside);
			assertEquals(Intent.ACTION_VIEW, view.getAction());
			assertEquals(outside, view.getDataString());
		}
		assertNull(follow(client, page, "mailto:me@test.example"));
		// None of the three links was loaded in the WebView, which still holds the start page.
		assertEquals("http://livedb.example/?email=me@test.example", shadowOf(page.webView).getLastLoadedUrl());
	}

	@Test
	public void tradingInfoOpensFromThePlayerScreen() {
		activity = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
		new Preferences(activity).setEmail("me@test.example");
		// The platform setting and the imported players supply the trading info's platform and the
		// player with id 1001.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("pref_platform", "XBOX").commit();
		ZipJsonImporter.importPlayers("http://www.appdata.example/app/PlayerBasic14.zip", activity, IndexValues.playerBasic);
		PlayerDisplayActivity player = new PlayerDisplayActivity();
		Bundle arguments = new Bundle();
		arguments.putLong("resId", 1001);
		player.setArguments(arguments);
		activity.switchContent(player);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(activity).clickMenuItem(R.id.menu_liveDB);
		shadowOf(Looper.getMainLooper()).idle();
		WebViewFragment page = (WebViewFragment) activity.getSupportFragmentManager().findFragmentByTag("mContent");
		// The URL joins the email, the XBOX platform and the shown player's resId.
		assertEquals("http://app-service.example/TradingInfo/?email=me@test.example&platform=XBOX&id=1001", shadowOf(page.webView).getLastLoadedUrl());
	}

	@Test
	public void webViewActivityShowsAUrlARawResourceOrHtml() {
		assertEquals("http://livedb.example/", show("url", "http://livedb.example/").getLastLoadedUrl());
		// An Integer goes in as a raw resource id, and that resource's text is loaded as data.
		assertTrue(show("content", R.raw.priceexplanation).getLastLoadDataWithBaseURL().data.contains("lowest Buy Now price"));
		assertEquals("<p>log</p>", show("contentHTML", "<p>log</p>").getLastLoadDataWithBaseURL().data);
	}

	private WebViewFragment openLiveDb() {
		activity = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
		new Preferences(activity).setEmail("me@test.example");
		ListFragment menu = (ListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
		menu.getListView().performItemClick(null, MainMenuIds.liveDb, MainMenuIds.liveDb);
		shadowOf(Looper.getMainLooper()).idle();
		return (WebViewFragment) activity.getSupportFragmentManager().findFragmentByTag("mContent");
	}

	private Intent follow(WebViewClient client, WebViewFragment page, String url) {
		// Drains the activities started earlier, so the one read after the click belongs to the
		// link, or is null if the link started none.
		while (shadowOf(activity).getNextStartedActivity() != null) {
		}
		assertTrue(client.shouldOverrideUrlLoading(page.webView, url));
		return shadowOf(activity).getNextStartedActivity();
	}

	private static ShadowWebView show(String key, Object value) {
		Intent intent = new Intent();
		// Integers go in as int extras, as the content key's raw resource id needs; any other
		// value must be a String.
		if (value instanceof Integer) {
			intent.putExtra(key, (Integer) value);
		} else {
			intent.putExtra(key, (String) value);
		}
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
		return shadowOf((WebView) page.findViewById(R.id.webkit));
	}
}
