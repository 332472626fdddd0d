/*
 * Tests the main screen and holds helpers the other activity tests call. main builds
 * MainContainerActivity and idles the looper, and importData loads player and price archives from
 * the data server. buyPro records the pro purchase and runs BillingActivity, and dialog finds a
 * showing alert by its message text. started drains the activities an activity launched. Each test
 * writes state into the database, preferences, package info or account manager before building the
 * activity, whose startup checks read it at once. started is called before a click so that a later
 * getNextStartedActivity returns the click's intent rather than a startup one.
 */
package de.alnevik.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.robotmedia.billing.a_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import de.alnevik.AppTestRunner;
import de.alnevik.R;
import de.alnevik.colors.IndexValues;
import de.alnevik.database.PlayerDao;
import de.alnevik.prefs.Preferences;
import de.alnevik.sync.ZipJsonImporter;

@RunWith(AppTestRunner.class)
public class MainScreenTest {
	final Application app = RuntimeEnvironment.getApplication();
	final Preferences prefs = new Preferences(app);

	/** The database is the process's, kept from test to test. */
	@Before
	public void emptyDatabase() {
		// Clears non-pro players, pro players and prices, so each test starts with no player data
		// unless it imports some.
		PlayerDao dao = new PlayerDao(app);
		dao.deleteNonProPlayers();
		dao.deleteProPlayers();
		dao.deleteAllPrices();
	}

	static MainContainerActivity main(Intent intent) {
		// setup runs create, start and resume; idling then runs the work posted during startup,
		// such as dialogs and activity launches, before any assertion.
		MainContainerActivity activity = Robolectric.buildActivity(MainContainerActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static MainContainerActivity main() {
		return main(new Intent(RuntimeEnvironment.getApplication(), MainContainerActivity.class));
	}

	static void importData(int playerType, String players, String prices) {
		// players and prices are archive names without the .zip suffix; players are stored under
		// the given type, basic or pro.
		ZipJsonImporter.importPlayers("http://www.appdata.example/app/" + players + ".zip", RuntimeEnvironment.getApplication(), playerType);
		ZipJsonImporter.importPrices("http://www.appdata.example/app/" + prices + ".zip", RuntimeEnvironment.getApplication());
	}

	/** Pro as the app reaches it: a purchase recorded in the billing stand-in, then BillingActivity. */
	static void buyPro() {
		a_2.recordPurchase(RuntimeEnvironment.getApplication(), "proversion");
		// Building BillingActivity lets it act on the recorded purchase; started then drains the
		// intents it launched.
		started(Robolectric.buildActivity(BillingActivity.class).setup().get());
	}

	static void choosePlatform() {
		// Writes the key the preferences screen uses for the platform; commit writes
		// synchronously, so the activity built next sees it.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("pref_platform", "PS3").commit();
	}

	static AlertDialog dialog(int messageId) {
		// Matches on message text and counts only dialogs still showing, so a prompt dismissed
		// earlier gives null; the cast assumes each shown dialog is an AlertDialog.
		String message = RuntimeEnvironment.getApplication().getString(messageId);
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
				return (AlertDialog) d;
			}
		}
		return null;
	}

	static void click(AlertDialog dialog, int button) {
		// Idling lets the button's handler, and any launch or dialog it posts, run before the
		// caller checks.
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static List<String> started(android.app.Activity activity) {
		List<String> names = new ArrayList<String>();
		Intent next;
		while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
			// Component intents are listed by short class name such as
			// ".activities.RegisterActivity", others such as store links by their data string; the
			// loop ends on an empty queue, so each call also clears it.
			names.add(next.getComponent() != null ? next.getComponent().getShortClassName() : next.getDataString());
		}
		return names;
	}

	@Test
	public void mainScreenShowsStatusMessageAndOpensBilling() {
		importData(IndexValues.playerBasic, "PlayerBasic14", "Ti14Free");
		prefs.incrementStartupCounter();
		MainContainerActivity activity = main(new Intent(app, MainContainerActivity.class).putExtra("extraMsg", "Hello"));
		assertEquals("App Version: 1.4.2", text(activity, R.id.maintv_versioninfo));
		assertTrue(text(activity, R.id.maintv_dbstatus).startsWith("Players: 12\nLast Update: "));
		assertEquals("Hello", ShadowToast.getTextOfLatestToast());
		// No dialog on this start; registration and the platform choice open as activities
		// instead.
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
		// first start: unregistered and online, no platform yet
		List<String> opened = started(activity);
		assertTrue(opened.contains(".activities.RegisterActivity") && opened.contains(".activities.PreferencesActivity"));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.maintv_freeversiontext).getVisibility());
		activity.findViewById(R.id.maintv_btngetpro).performClick();
		assertEquals(".activities.BillingActivity", shadowOf(activity).getNextStartedActivity().getComponent().getShortClassName());
	}

	@Test
	public void proShowsItsCountAndHidesGetPro() {
		importData(IndexValues.playerPro, "PlayerPro14", "Ti14Pro");
		buyPro();
		MainContainerActivity activity = main();
		assertTrue(text(activity, R.id.maintv_dbstatus).startsWith("Players: 4\nIF/TOTY/MOTM/TOTS: 4\n"));
		assertEquals(View.GONE, activity.findViewById(R.id.maintv_btngetpro).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.maintv_freeversiontext).getVisibility());
	}

	@Test
	public void outdatedVersionOkOpensStoreAndEmptyDatabaseAsksReimport() {
		// installed 41, the store has 42 (the config server's versionNumberGooglePlay)
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 41;
		MainContainerActivity activity = main();
		// The database was emptied in emptyDatabase, so the reimport question shows alongside the
		// version dialog.
		assertNotNull(dialog(R.string.mainactvitiy_performreimport));
		// Drains startup launches so the next started intent is the store link from the positive
		// button.
		started(activity);
		click(dialog(R.string.mainactvitiy_versionoutdated), DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=de.alnevik", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	/**
	 * Adds ten to the startup counter, the amount these tests use to bring up the rate prompt.
	 */
	void tenStarts() {
		for (int i = 0; i < 10; i++) {
			prefs.incrementStartupCounter();
		}
	}

	@Test
	public void ratePromptNotNowKeepsItNeverHidesIt() {
		tenStarts();
		main();
		// The negative button defers the prompt to ten starts later, the neutral button ends it,
		// so the third round finds no rate dialog.
		click(dialog(R.string.mainactivity_rateit), DialogInterface.BUTTON_NEGATIVE);
		tenStarts();
		main();
		click(dialog(R.string.mainactivity_rateit), DialogInterface.BUTTON_NEUTRAL);
		tenStarts();
		main();
		assertNull(dialog(R.string.mainactivity_rateit));
	}

	@Test
	public void ratePromptOnlyOnlineAndYesOpensStoreOnce() {
		tenStarts();
		// Offline, the prompt stays hidden even past ten starts; once online it shows.
		prefs.setOffline(true);
		main();
		assertNull(dialog(R.string.mainactivity_rateit));
		prefs.setOffline(false);
		MainContainerActivity activity = main();
		started(activity);
		// After the positive button opens the store, ten more starts do not bring the prompt back.
		click(dialog(R.string.mainactivity_rateit), DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=de.alnevik", shadowOf(activity).getNextStartedActivity().getDataString());
		tenStarts();
		main();
		assertNull(dialog(R.string.mainactivity_rateit));
	}

	@Test
	public void homeTogglesMenuSettingsOpensPreferencesBackPopsThenAsksExit() {
		choosePlatform();
		MainContainerActivity activity = main();
		View menu = activity.findViewById(R.id.menu_frame);
		// The home item toggles the menu frame between visible and gone.
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertEquals(View.VISIBLE, menu.getVisibility());
		shadowOf(activity).clickMenuItem(android.R.id.home);
		assertEquals(View.GONE, menu.getVisibility());
		shadowOf(activity).clickMenuItem(R.id.menu_settings);
		assertTrue(started(activity).contains(".activities.PreferencesActivity"));
		// Kept to check that back restores it after the second switchContent.
		Fragment first = activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		activity.switchContent(MainFragment.newInstance());
		shadowOf(Looper.getMainLooper()).idle();
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(first, activity.getSupportFragmentManager().findFragmentById(R.id.content_frame));
		// The first back popped a fragment, so no exit dialog yet; the next back, with nothing to
		// pop, asks, and yes finishes the activity.
		assertNull(dialog(R.string.dialog_exit));
		activity.onBackPressed();
		click(dialog(R.string.dialog_exit), DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void registrationOpensOnlyForAnUnknownAccountOnline() throws Exception {
		choosePlatform();
		prefs.setOffline(true);
		// Offline, the start opens nothing although no account is set.
		assertTrue(started(main()).isEmpty());
		prefs.setOffline(false);
		// nanoTime gives an address the server has not seen; the request registers it before the
		// device account with that name is added.
		String email = "known" + System.nanoTime() + "@mail.example";
		new URL("https://www.registration.example/Reg/R?email=" + email + "&password=secret").openStream().close();
		shadowOf(AccountManager.get(app)).addAccount(new Account(email, "com.google"));
		// A known account on the device opens nothing, and its name becomes the stored e-mail.
		assertTrue(started(main()).isEmpty());
		assertEquals(email, prefs.getEmail());
	}
}
