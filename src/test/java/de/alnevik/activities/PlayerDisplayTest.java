/*
 * Tests the player screen: PlayerDisplayActivity gets its arguments and is passed to
 * switchContent, so it runs as a fragment in the content frame. start, texts, find, idle and
 * content come from PlayerSearchTest, whose start sets the platform and e-mail, imports players
 * and prices and clears My Team and the wishlist. show opens one player by id, menu builds and
 * selects options-menu items, and the tests compare the screen flattened by texts into one
 * "|"-separated string. Membership changes are checked through PlayerListCache and
 * PlayerPriceCache.
 */
package de.alnevik.activities;

import static de.alnevik.activities.PlayerSearchTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.ZoneOffset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import de.alnevik.AppTestRunner;
import de.alnevik.R;
import de.alnevik.cache.PlayerListCache;
import de.alnevik.cache.PlayerPriceCache;

/** The player screen. */
@RunWith(AppTestRunner.class)
public class PlayerDisplayTest {

	static View show(MainContainerActivity a, long id) {
		Bundle b = new Bundle();
		// The player is chosen by the "resId" argument; the tests read it back from the fragment's
		// resId field.
		b.putLong("resId", id);
		PlayerDisplayActivity player = new PlayerDisplayActivity();
		player.setArguments(b);
		a.switchContent(player);
		// Idling commits the transaction, so getView returns the inflated view and not null.
		idle();
		return player.getView();
	}

	/** Opens the options menu as the platform builds it, gives its visible items and selects one. */
	static String menu(MainContainerActivity a, int select) {
		Menu m = new RoboMenu(a);
		// Creates then prepares the menu, in the platform's order, so items hidden during
		// preparation count as invisible.
		a.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, m);
		a.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, m);
		String s = "";
		for (int i = 0; i < m.size(); i++) {
			// Each visible title is followed by "|", so the whole menu compares as one string.
			s += m.getItem(i).isVisible() ? m.getItem(i).getTitle() + "|" : "";
		}
		// The string returned shows the menu as it was before this selection took effect.
		a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, m.findItem(select));
		idle();
		return s;
	}

	@Test
	public void showsPlayerWithPriceAndOtherVersions() {
		MainContainerActivity a = start("PS3");
		View v = show(a, 1003);
		// Whole years are elapsed milliseconds over a 365-day year of 31,536,000,000 ms,
		// truncated; 33.9 years gives 33.
		long age = (System.currentTimeMillis() - LocalDate.of(1991, 1, 5).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()) / 31536000000L;
		// Images add their drawable names, so skill moves read as three "star" then two
		// "star_white"; empty text views add bare "|" separators.
		assertTrue(texts(v).startsWith("Thomas Vogel|Nation: |Germany|Munich United|German League|Position:|Attack / ST|Age: |" + age
				+ "|Foot: Right|Height: 183 cm|Skill moves:|star|star|star|star_white|star_white|Weak foot:|star|star|star|star|star_white|"
				+ "Work rates:|up|medium|||Basicskills|Pace 82|Dribbling 83|Shooting 86|Defending 38|Passing 75|Physical 77|||"
				+ "Understanding prices|Price info|Price (PS3):|38,000 Coins|Last update:|"));
		assertTrue(texts(v).endsWith("|Lowest Buy Now price (of 12 auctions)|Min. 3 BIN: 38000 / 38750 / 39900|"
				+ "Other versions|Thomas Vogel |Thomas Vogel TOTW 3 |Other versions of this player are shown in the pro version.|"));
		// The current price has no click listener; only an old price does, as a later test shows.
		assertFalse(find(v, "38,000 Coins").hasOnClickListeners());
		// Other versions are tagged with their player id as a Long, so the tag must be 5001L;
		// clicking one reopens the screen for it.
		v.findViewWithTag(5001L).performClick();
		idle();
		assertEquals(5001, ((PlayerDisplayActivity) content(a)).resId);
	}

	@Test
	public void goalkeeperLabelsWorkRateTapAndPriceExplanation() {
		View v = show(start("XBOX"), 1001);
		assertTrue(texts(v).contains("|Goalkeeper / GK|"));
		assertTrue(texts(v).contains("|Diving 86|Reflexes 89|Handling 84|Speed 55|Kicking 78|Positioning 85|"));
		assertTrue(texts(v).contains("|Price (XBOX):|41,000 Coins|"));
		// Tapping a work-rate label explains it in a toast.
		find(v, "medium").performClick();
		assertEquals("Offensive work rate", ShadowToast.getTextOfLatestToast());
		find(v, "Understanding prices").performClick();
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Understanding prices", dialog.getTitle());
		// The explanation is HTML loaded into a WebView inside the dialog, so the check reads the
		// shadow's last loaded data.
		assertTrue(shadowOf((WebView) dialog.getView()).getLastLoadData().data.contains("lowest Buy Now price"));
	}

	@Test
	public void oldPriceIsUnderlinedAndTapTellsItsAge() {
		TextView price = (TextView) find(show(start("PS3"), 1006), "900 Coins");
		// The underline flag marks an old price; tapping it gives its age in a dialog.
		assertTrue((price.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
		price.performClick();
		assertEquals("This price is 10 days old. The pro version gets prices more often.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void withoutPlatformWarnsAndHasNoPrice() {
		// With the platform value "0" the label shows it as is, and no price is given but a
		// warning.
		String texts = texts(show(start("0"), 1001));
		assertTrue(texts.contains("|Price (0):|Not enough data|No platform selected. Please choose one in the settings.|"));
	}

	@Test
	public void menuChangesMembershipReportsErrorAndOpensTradingInfo() {
		MainContainerActivity a = start("PS3");
		show(a, 1003);
		// Without membership both add items show; after adding, show reopens the player so the
		// menu offers the remove items.
		String none = "Settings|Add to My Team|Add to wishlist|Trading info|Report player error|";
		assertEquals(none, menu(a, R.id.menu_myteam_add));
		assertEquals("Player added to My Team", ShadowToast.getTextOfLatestToast());
		// start emptied both tables and reloaded the caches, so the added player is first in each.
		assertEquals(1003, PlayerListCache.getPlayers(a).get(0).playerId);
		menu(a, R.id.menu_wishlist_add);
		assertEquals("Player added to the wishlist", ShadowToast.getTextOfLatestToast());
		assertEquals(1003, PlayerPriceCache.getPlayers(a).get(0).playerId);
		show(a, 1003);
		assertEquals("Settings|Remove from My Team|Remove from wishlist|Trading info|Report player error|", menu(a, R.id.menu_myteam_remove));
		assertEquals("Player removed from My Team", ShadowToast.getTextOfLatestToast());
		menu(a, R.id.menu_wishlist_remove);
		assertEquals("Player removed from the wishlist", ShadowToast.getTextOfLatestToast());
		assertEquals(0, PlayerListCache.getPlayers(a).size() + PlayerPriceCache.getPlayers(a).size());
		assertEquals(none, menu(a, R.id.menu_sendplayererror));
		// The error report starts a chooser whose wrapped intent has the player's name in the
		// subject.
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("[Fut 14 App Playererror] Thomas Vogel",
				((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_SUBJECT));
		menu(a, R.id.menu_liveDB);
		// The trading info url takes the e-mail and platform start stored and the shown player's
		// id.
		assertEquals("http://app-service.example/TradingInfo/?email=t@x.example&platform=PS3&id=1003",
				shadowOf(((WebViewFragment) content(a)).webView).getLastLoadedUrl());
	}
}
