/*
 * Tests the My Team and Wishlist screens. Each test stores player ids through the DAOs, open taps
 * the menu row, and the test compares the summary with the list texts. start, idle, texts and
 * content come from PlayerSearchTest.
 */
package de.alnevik.activities;

import static de.alnevik.activities.PlayerSearchTest.*;
import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;

import de.alnevik.AppTestRunner;
import de.alnevik.R;
import de.alnevik.colors.MainMenuIds;
import de.alnevik.database.MyTeamDao;
import de.alnevik.database.WishlistDao;

/** My Team and Wishlist. */
@RunWith(AppTestRunner.class)
public class TeamTest {

	/** Taps the main menu's row; gives the summary and the list. */
	static String open(MainContainerActivity a, int row) {
		a.menuFragment.getListView().performItemClick(null, row, 0);
		idle();
		ListView list = (ListView) a.findViewById(R.id.myteam_lsv);
		// In the expected strings the summary comes first, then '|', then each list text ending in
		// '|'; with no players only the summary and one '|' remain.
		return ((TextView) a.findViewById(R.id.myteam_summary)).getText() + "|" + texts(list);
	}

	@Test
	public void myTeamListsPlayersWithValueAndRowOpensPlayer() {
		MainContainerActivity a = start("PS3");
		new MyTeamDao(a).add(1003);
		new MyTeamDao(a).add(1001);
		// 83,000 is 45,000 + 38,000, the two PS3 prices.
		assertEquals("Players: 2\nValue: 83,000 Coins|87|Lukas Keller|GK|45,000 Coins|85|Thomas Vogel|ST|38,000 Coins|", open(a, MainMenuIds.myTeam));
		((ListView) a.findViewById(R.id.myteam_lsv)).performItemClick(null, 1, 0);
		idle();
		// Position 1 is the second row, Thomas Vogel, stored as 1003; 1001 is Lukas Keller, as the
		// wishlist test shows.
		assertEquals(1003, ((PlayerDisplayActivity) content(a)).resId);
	}

	@Test
	public void emptyListsSayWhichIsEmpty() {
		MainContainerActivity a = start("PS3");
		assertEquals("There are no players in your team yet.|", open(a, MainMenuIds.myTeam));
		assertEquals("There are no players on your wishlist yet.|", open(a, MainMenuIds.wishlist));
	}

	@Test
	public void wishlistValueCountsOnlyPricesOnThePlatform() {
		MainContainerActivity a = start("XBOX");
		new WishlistDao(a).add(1009);
		new WishlistDao(a).add(1001);
		// Luis Ortega has no XBOX price, so his price text is empty and the value is Lukas
		// Keller's 41,000 alone.
		assertEquals("Players: 2\nValue: 41,000 Coins|63|Luis Ortega|ST||87|Lukas Keller|GK|41,000 Coins|", open(a, MainMenuIds.wishlist));
	}
}
