package de.alnevik.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import de.alnevik.AppTestRunner;
import de.alnevik.R;
import de.alnevik.prefs.Preferences;

@RunWith(AppTestRunner.class)
public class LaunchTest {

	/** Runs the looper until the activity hands on (the splash waits about 2 s). */
	static Intent awaitNext(Activity activity) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(100);
		}
		return null;
	}

	static int splashImage(SplashActivity splash) {
		return shadowOf(splash.findViewById(R.id.splashlayout).getBackground()).getCreatedFromResId();
	}

	@Test
	public void splashCountsTheStartAndHandsOnThroughTheUpdateToTheMainScreen() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(R.drawable.splashfree, splashImage(splash));
		assertEquals(1, new Preferences(splash).getStartupCounter());
		Intent update = awaitNext(splash);
		assertTrue(splash.isFinishing());
		// an empty database: the full update, without asking
		assertEquals(UpdateActivity.class.getName(), update.getComponent().getClassName());
		assertFalse(update.getBooleanExtra("showquestiondialog", true));
		Intent next = awaitNext(Robolectric.buildActivity(UpdateActivity.class, update).setup().get());
		MainContainerActivity main = MainScreenTest.main(next);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MainFragment);
		assertEquals(View.VISIBLE, main.findViewById(R.id.content_frame).getVisibility());
		assertEquals(8, main.menuFragment.getListAdapter().getCount());
		assertEquals("The database was updated successfully.", ShadowToast.getTextOfLatestToast());
		assertTrue(MainScreenTest.text(main, R.id.maintv_dbstatus).startsWith("Players: 12\n"));
		assertEquals("Welcome! Prices are updated daily. IF, MOTM and TOTS cards come with the pro version.",
				MainScreenTest.text(main, R.id.maintv_welcomeonlinetext));
	}

	@Test
	public void splashShowsTheProImageAfterAPurchase() throws Exception {
		MainScreenTest.buyPro();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(R.drawable.splashpremium, splashImage(splash));
		assertNotNull(awaitNext(splash));
		assertTrue(splash.isFinishing());
	}
}
