/*
 * Drives the slide-in menu of the main container activity through Robolectric. Each test first
 * writes preferences or records the pro purchase, then builds the activity with
 * MainScreenTest.main. It clicks rows by the positions in MainMenuIds and checks what lands in the
 * content frame, or which activity or dialog the row starts. clickRow idles the main looper, so
 * the row's fragment transaction has committed before the content frame is read.
 */
package de.alnevik.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import de.alnevik.AppTestRunner;
import de.alnevik.R;
import de.alnevik.colors.MainMenuIds;
import de.alnevik.prefs.Preferences;

@RunWith(AppTestRunner.class)
public class MainMenuTest {
	/**
	 * Shared by the tests to write state before the activity is built from it.
	 */
	final Preferences prefs = new Preferences(RuntimeEnvironment.getApplication());
	MainContainerActivity activity;

	/**
	 * Passes the position as both position and id, then returns the fragment now in the content
	 * frame. Idling first lets the click's transaction commit; without it findFragmentById would
	 * still return the previous screen.
	 */
	Fragment clickRow(int position) {
		ListView list = activity.menuFragment.getListView();
		list.performItemClick(list.getChildAt(position), position, position);
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/**
	 * Reads the caption of the MenuEntry the adapter holds at that position, so it checks the list
	 * data rather than the drawn row.
	 */
	String caption(int position) {
		return ((MenuEntry) activity.menuFragment.getListView().getItemAtPosition(position)).caption;
	}

	@Test
	public void rowsOpenTheirScreensAndExitEndsTheProcess() {
		prefs.setEmail("me@mail.example");
		activity = MainScreenTest.main();
		// Parallel arrays for the eight-row free menu: index i pairs a caption with the position
		// constant expected to show it.
		String[] captions = { "Player search", "Advanced search", "LiveDB", "My Team", "Wishlist", "Help", "Upgrade to Pro", "Exit" };
		int[] ids = { MainMenuIds.playerSearch, MainMenuIds.advancedSearch, MainMenuIds.liveDb, MainMenuIds.myTeam,
				MainMenuIds.wishlist, MainMenuIds.help, MainMenuIds.upgrade, MainMenuIds.exit };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(captions[i], caption(ids[i]));
		}
		assertTrue(clickRow(MainMenuIds.playerSearch) instanceof PlayerSearchFragment);
		assertTrue(clickRow(MainMenuIds.advancedSearch) instanceof DetailSearchFragment);
		// The stored e-mail reaches the LiveDB screen as a query parameter of its url argument.
		assertEquals("http://livedb.example/?email=me@mail.example", clickRow(MainMenuIds.liveDb).getArguments().getString("url"));
		// My Team and Wishlist are told apart by the datasource argument, which equals the row's
		// own position constant.
		assertEquals(MainMenuIds.myTeam, clickRow(MainMenuIds.myTeam).getArguments().getInt("datasource"));
		assertEquals(MainMenuIds.wishlist, clickRow(MainMenuIds.wishlist).getArguments().getInt("datasource"));
		assertTrue(clickRow(MainMenuIds.help) instanceof HelpFragment);
		// Drains what startup launched, so the next started activity after the upgrade click is
		// the billing one.
		MainScreenTest.started(activity);
		clickRow(MainMenuIds.upgrade);
		assertEquals(BillingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		clickRow(MainMenuIds.exit);
		// The exit row only asks; the process is killed after the exit dialog's positive button.
		MainScreenTest.click(MainScreenTest.dialog(R.string.dialog_exit), DialogInterface.BUTTON_POSITIVE);
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void liveDbAndUpgradeOnlyToastWhenOffline() {
		prefs.setOffline(true);
		activity = MainScreenTest.main();
		MainScreenTest.started(activity);
		// The toast shadow is reset each round, so the second row cannot pass on the first row's
		// toast.
		for (int row : new int[] { MainMenuIds.liveDb, MainMenuIds.upgrade }) {
			ShadowToast.reset();
			assertTrue(clickRow(row) instanceof MainFragment);
			assertEquals("You are offline.", ShadowToast.getTextOfLatestToast());
		}
		// Null shows the offline upgrade row started nothing, since startup launches were drained
		// above.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void proHasNoUpgradeRowAndExitMovesUp() {
		MainScreenTest.buyPro();
		activity = MainScreenTest.main();
		// Pro drops the upgrade row, leaving seven, and every later row moves up one, so the
		// upgrade position now holds Exit.
		assertEquals(7, activity.menuFragment.getListAdapter().getCount());
		assertEquals("Exit", caption(MainMenuIds.upgrade));
		clickRow(MainMenuIds.upgrade);
		assertNotNull(MainScreenTest.dialog(R.string.dialog_exit));
	}
}
