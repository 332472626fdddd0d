/*
 * Robolectric tests of the launch chain: SplashActivity is built and its background image and
 * startup counter are checked. StartApp.awaitNextActivity then waits for each hand-off,
 * UpdateActivity is built from the intent it receives, and MainScreenTest helpers open and read
 * the main screen.
 */
package de.alnevik.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import de.alnevik.AppTestRunner;
import de.alnevik.R;
import de.alnevik.StartApp;
import de.alnevik.prefs.Preferences;

@RunWith(AppTestRunner.class)
public class LaunchTest {

	static int splashImage(SplashActivity splash) {
		// Reads which drawable resource the splash background was created from, which tells the
		// free image from the pro one.
		return shadowOf(splash.findViewById(R.id.splashlayout).getBackground()).getCreatedFromResId();
	}

	/** The splash's thread finishes it just after it starts the next screen. */
	static void assertFinishes(SplashActivity splash) throws InterruptedException {
		// Polls up to 50 times at 100 ms, about five seconds, since finishing happens on the
		// splash's own thread after the hand-off.
		for (int i = 0; i < 50 && !splash.isFinishing(); i++) {
			Thread.sleep(100);
		}
		assertTrue(splash.isFinishing());
	}

	@Test
	public void splashCountsTheStartAndHandsOnThroughTheUpdateToTheMainScreen() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(R.drawable.splashfree, splashImage(splash));
		// The counter reads 1 after this first start.
		assertEquals(1, new Preferences(splash).getStartupCounter());
		Intent update = StartApp.awaitNextActivity(splash);
		assertFinishes(splash);
		// an empty database: the full update, without asking
		assertEquals(UpdateActivity.class.getName(), update.getComponent().getClassName());
		// The default is true, so a missing extra fails this check too.
		assertFalse(update.getBooleanExtra("showquestiondialog", true));
		Intent next = StartApp.awaitNextActivity(Robolectric.buildActivity(UpdateActivity.class, update).setup().get());
		MainContainerActivity main = MainScreenTest.main(next);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MainFragment);
		assertEquals(View.VISIBLE, main.findViewById(R.id.content_frame).getVisibility());
		// Eight rows, matching the MainMenuIds positions 0 to 7.
		assertEquals(8, main.menuFragment.getListAdapter().getCount());
		assertEquals("The database was updated successfully.", ShadowToast.getTextOfLatestToast());
		// Only the prefix is checked; the count of 12 comes from the data the update imported.
		assertTrue(MainScreenTest.text(main, R.id.maintv_dbstatus).startsWith("Players: 12\n"));
		assertEquals("Welcome! Prices are updated daily. IF, MOTM and TOTS cards come with the pro version.",
				MainScreenTest.text(main, R.id.maintv_welcomeonlinetext));
	}

	@Test
	public void splashShowsTheProImageAfterAPurchase() throws Exception {
		// The purchase is recorded before the splash is built, so its setup already sees the pro
		// state.
		MainScreenTest.buyPro();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(R.drawable.splashpremium, splashImage(splash));
		assertNotNull(StartApp.awaitNextActivity(splash));
		assertFinishes(splash);
	}
}
