/*
 * Robolectric tests of BillingActivity: each builds the activity and then checks, through
 * Preferences, started intents, toasts and dialogs, how it reacts to a_2 calls that record a
 * purchase or turn billing support off.
 */
package de.alnevik.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import de.alnevik.AppTestRunner;
import de.alnevik.R;
import de.alnevik.prefs.Preferences;
import net.robotmedia.billing.a_2;

@RunWith(AppTestRunner.class)
public class BillingTest {

	@Test
	public void buyingIsUnpaidUntilTheTestRecordsAPurchase() {
		BillingActivity activity = Robolectric.buildActivity(BillingActivity.class).setup().get();
		Preferences prefs = new Preferences(activity);
		// The nanoTime suffix makes the address differ on every run.
		prefs.setEmail("unknown" + System.nanoTime() + "@test.example");
		// Nonzero values let the test see both timestamps reset to 0 once the purchase is
		// recorded.
		prefs.setLastModifiedPlayerBase(5);
		prefs.setLastModifiedTradingInfoFree(5);
		assertEquals("http://proapp.example/GetThePro/?lang=en",
				shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
		assertTrue(a_2.isRestored(activity));

		// A click on buy by itself leaves the preferences clean and opens no screen.
		assertTrue(activity.findViewById(R.id.buy_button).isEnabled());
		activity.findViewById(R.id.buy_button).performClick();
		assertFalse(prefs.isDirty());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Recording the purchase is what unlocks: the data is marked dirty, both timestamps drop
		// to 0 so the next update fetches everything, and UpdateActivity starts.
		a_2.recordPurchase(activity, "proversion");
		assertTrue(prefs.isDirty());
		assertEquals(0, prefs.getLastModifiedPlayerBase());
		assertEquals(0, prefs.getLastModifiedTradingInfoFree());
		assertEquals(UpdateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(ShadowToast.getTextOfLatestToast().contains("upgrade failed"));

		// A second recording of the same item starts nothing, so the unlock happens once.
		a_2.recordPurchase(activity, "proversion");
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void purchaseRecordedBeforeStartUnlocksOnceAtStart() {
		// Recorded on the application before the activity exists, so setup itself must pick the
		// purchase up.
		a_2.recordPurchase(RuntimeEnvironment.getApplication(), "proversion");
		BillingActivity activity = Robolectric.buildActivity(BillingActivity.class).setup().get();
		assertTrue(new Preferences(activity).isDirty());
		assertNotNull(shadowOf(activity).getNextStartedActivity());
		// The second read finds the queue empty, proving exactly one screen was started.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void unsupportedBillingShowsItsDialogAndHomeFinishes() {
		// With billing reported unsupported, setup must show the alert, and the home menu item
		// must still finish the activity.
		a_2.setBillingSupported(RuntimeEnvironment.getApplication(), false);
		BillingActivity activity = Robolectric.buildActivity(BillingActivity.class).setup().get();
		assertEquals("not supported message", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertTrue(activity.isFinishing());
	}
}
