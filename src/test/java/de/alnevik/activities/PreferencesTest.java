/*
 * Tests PreferencesActivity, built fresh for each test as a field. click finds a preference by key
 * in the list adapter and clicks it, then idles the looper. The start entry refuses until a
 * platform is chosen and then closes the screen; the link entry opens a web page.
 */
package de.alnevik.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.alnevik.AppTestRunner;
import de.alnevik.prefs.Preferences;

@RunWith(AppTestRunner.class)
public class PreferencesTest {
	final PreferencesActivity activity = Robolectric.buildActivity(PreferencesActivity.class).setup().get();

	void click(String key) {
		ListView list = activity.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (key.equals(((Preference) list.getAdapter().getItem(i)).getKey())) {
				// Each row with the key is clicked, without a view; idling after the loop lets
				// dialogs and toasts appear.
				list.performItemClick(null, i, i);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startEntryAsksForAPlatformThenClosesTheScreen() {
		assertEquals("Start the app", activity.findPreference("IntentPreference").getTitle());
		click("IntentPreference");
		assertEquals("Please select a platform first.", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		click("pref_platform");
		ListView platforms = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		// none and the platforms the price data has
		assertEquals(3, platforms.getCount());
		assertEquals("XBOX", platforms.getItemAtPosition(2));
		// Position 1 is the first platform after none, stored as "PS3".
		platforms.performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("PS3", new Preferences(activity).getPlatform());
		click("IntentPreference");
		// isFinishing shows the start entry closed the screen once a platform was set.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void facebookEntryOpensThePage() {
		click("LinkToFacebook");
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://www.facebook.com/examplepage", page.getDataString());
	}
}
