/*
 * Robolectric tests of the advanced search form: before each test the basic player data is
 * imported, the main activity is built and the advanced-search row of the menu is clicked. Tests
 * set spinners by label or index, type into fields and press search, then read the first row of
 * the result list or the SQL text the search hands on under "sqlstring". A helper drains the main
 * looper after each selection and search, so fragment changes and spinner listeners have run
 * before any assert.
 */
package de.alnevik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import de.alnevik.AppTestRunner;
import de.alnevik.R;
import de.alnevik.colors.IndexValues;
import de.alnevik.colors.MainMenuIds;
import de.alnevik.database.PlayerDao;
import de.alnevik.model.ListItem;
import de.alnevik.sync.ZipJsonImporter;

@RunWith(AppTestRunner.class)
public class DetailSearchTest {
	private MainContainerActivity activity;

	@Before
	public void openAdvancedSearch() {
		// Pro cards other tests imported stay in the process-wide database.
		new PlayerDao(RuntimeEnvironment.getApplication()).deleteProPlayers();
		// The data is loaded before the activity is built, so its spinners and queries already see
		// it.
		ZipJsonImporter.importPlayers("http://www.appdata.example/app/PlayerBasic14.zip",
				RuntimeEnvironment.getApplication(), IndexValues.playerBasic);
		activity = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
		idle();
		ListView menu = activity.menuFragment.getListView();
		// The position comes from MainMenuIds, which must match the order the menu adds its rows.
		menu.performItemClick(null, MainMenuIds.advancedSearch, 0);
		idle();
		assertTrue(content() instanceof DetailSearchFragment);
	}

	@Test
	public void searchListsMatchesWithSortedValueAndRowOpensPlayer() {
		select(R.id.spinner_league, "German League");
		select(R.id.spinner_specialfilter, "Pace");
		type(R.id.ratingFrom, "80");
		// "abc" is not a number; the search must still run on the lower bound alone and find the
		// two matches.
		type(R.id.ratingTo, "abc");
		search();
		assertEquals("2 players found", ShadowToast.getTextOfLatestToast());
		ListView list = (ListView) activity.findViewById(R.id.playerslsv);
		assertEquals(2, list.getCount());
		assertEquals("Thomas Vogel", rowText(list, R.id.row_player_name));
		// With sorting on Pace, each row's extra-info line shows that column's value.
		assertEquals("Pace: 82", rowText(list, R.id.row_player_extrainfo));
		list.performItemClick(list.getChildAt(0), 0, 0);
		idle();
		assertTrue(content() instanceof PlayerDisplayActivity);
		// The clicked row's player id reaches the player screen as its resId argument.
		assertEquals(1003L, content().getArguments().getLong("resId"));
	}

	@Test
	public void queryHoldsOnlyTheFilledFields() {
		// An empty price and a non-numeric age add no condition, leaving only plr.IsGk = 0 and the
		// default order.
		type(R.id.priceMax, "");
		type(R.id.ageFrom, "x1");
		assertEquals("where plr.IsGk = 0  order by plr.Ges desc", searchSql());
		// Back leaves the result fragment and returns to the search form.
		activity.onBackPressed();
		idle();
		// Prices are imported and a platform chosen first, since the price filter and price sort
		// below read prz.Mw.
		ZipJsonImporter.importPrices("http://www.appdata.example/app/Ti14Free.zip", activity);
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("pref_platform", "PS3").commit();
		select(R.id.spinner_nation, "England");
		select(R.id.spinner_position, "Attack");
		select(R.id.spinner_foot, "Left");
		// The work-rate spinners are set by index: index 1 comes out as WrOff = 2 and index 3 as
		// WrDef IS NULL.
		select(R.id.spinner_wroffense, 1);
		select(R.id.spinner_wrdefense, 3);
		select(R.id.spinner_level, "Silver");
		select(R.id.spinner_skillfrom, "2");
		select(R.id.spinner_weakfootto, "4");
		select(R.id.spinner_specialfilter, "Price");
		type(R.id.priceMin, "1000");
		type(R.id.heightTo, "190");
		// Clauses come in the order the fragment builds them, not the order the spinners were set,
		// and the exact string compare relies on that order.
		assertEquals("where plr.NationId = 14 and plr.PreferredFoot = 'Left' and plr.WrOff = 2"
				+ " and plr.WrDef IS NULL and plr.IsGk = 0 and plr.Position = 'attacker'"
				+ " and plr.Cardtype = 'Silver' and prz.Mw >=1000 and plr.Height <=190"
				+ " and plr.Skill >=2 and plr.Weakfoot <=4  order by prz.Mw desc, plr.Ges desc",
				searchSql());
		ListView list = (ListView) activity.findViewById(R.id.playerslsv);
		assertEquals(1, list.getCount());
		assertEquals("Daniel Carter", rowText(list, R.id.row_player_name));
	}

	@Test
	public void eachSortShowsItsColumnOfTheTopRow() {
		String[] expected = { "Pace: 88", "Shooting: 86", "Passing: 90", "Dribbling: 89",
				"Defending: 84", "Physical: 81",
				"Age: " + (System.currentTimeMillis() - 934070400000L) / 31536000000L, "Height: 188 cm" };
		// Sort entries 1 to 8 map to expected[0] to expected[7]; entry 0 is never chosen.
		for (int sort = 1; sort <= 8; sort++) {
			select(R.id.spinner_specialfilter, sort);
			search();
			assertEquals(expected[sort - 1],
					rowText((ListView) activity.findViewById(R.id.playerslsv), R.id.row_player_extrainfo));
			// Each round goes back to the form, so the next sort starts from it.
			activity.onBackPressed();
			idle();
		}
	}

	@Test
	public void leagueNarrowsClubsKeepingTheChosenOne() {
		select(R.id.spinner_team, "London Rovers");
		// A league narrows the club list and keeps the chosen club while it belongs; a league
		// without it resets to the "Club" placeholder.
		select(R.id.spinner_league, "English League");
		Spinner clubs = spinner(R.id.spinner_team);
		assertEquals(3, clubs.getCount());
		assertEquals("London Rovers", label(clubs));
		select(R.id.spinner_league, "German League");
		assertEquals("Club", label(clubs));
		assertEquals("Dortmund City", ((ListItem) clubs.getItemAtPosition(1)).label);
	}

	@Test
	public void goalkeeperAndPositionKeepInStepAndSwapOrderBy() {
		Spinner gk = spinner(R.id.spinner_playergk), position = spinner(R.id.spinner_position),
				orderBy = spinner(R.id.spinner_specialfilter);
		select(R.id.spinner_specialfilter, "Age");
		// Choosing goalkeeper moves position to index 1 and swaps the sort list's stats while the
		// chosen Age sort stays; choosing field player reverses both.
		select(R.id.spinner_playergk, "Goalkeeper");
		assertEquals(1, position.getSelectedItemPosition());
		assertEquals("Diving", ((ListItem) orderBy.getItemAtPosition(1)).label);
		assertEquals("Age", label(orderBy));
		select(R.id.spinner_playergk, "Field player");
		assertEquals(0, position.getSelectedItemPosition());
		assertEquals("Pace", ((ListItem) orderBy.getItemAtPosition(1)).label);
		assertEquals("Age", label(orderBy));
		// The link also runs the other way: position GK selects goalkeeper.
		select(R.id.spinner_position, "GK");
		assertEquals("Goalkeeper", label(gk));
		assertEquals(1, position.getSelectedItemPosition());
	}

	@Test
	public void ifLevelIsProOnly() {
		// A pro-only level is refused: the spinner snaps back to index 0 and an alert explains
		// why.
		select(R.id.spinner_level, "IF");
		assertEquals(0, spinner(R.id.spinner_level).getSelectedItemPosition());
		assertEquals("IF players are only available in the pro version.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void noMatchToastsAndGoesBack() {
		// A minimum rating of 99 matches nothing, so only the toast appears and the form stays.
		type(R.id.ratingFrom, "99");
		search();
		assertEquals("No player found.", ShadowToast.getTextOfLatestToast());
		assertTrue(content() instanceof DetailSearchFragment);
	}

	private String searchSql() {
		search();
		// The arguments of the result fragment carry the where and order by text the form built.
		return content().getArguments().getString("sqlstring");
	}

	private void search() {
		activity.findViewById(R.id.btn_search).performClick();
		idle();
	}

	private Fragment content() {
		// The content fragment is looked up by the "mContent" tag the activity uses when it
		// switches content.
		return activity.getSupportFragmentManager().findFragmentByTag("mContent");
	}

	private Spinner spinner(int id) {
		return (Spinner) activity.findViewById(id);
	}

	private static String label(Spinner spinner) {
		return ((ListItem) spinner.getSelectedItem()).label;
	}

	private void select(int id, Object item) {
		Spinner spinner = spinner(id);
		int position = -1;
		// String items are matched by label, and without a break the last match wins; any other
		// item is cast to Integer and used as the position.
		for (int i = 0; item instanceof String && i < spinner.getCount(); i++) {
			if (item.equals(((ListItem) spinner.getItemAtPosition(i)).label)) {
				position = i;
			}
		}
		spinner.setSelection(item instanceof String ? position : (Integer) item);
		// Idling lets the selection listeners run, and they may change other spinners.
		idle();
	}

	private void type(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static String rowText(ListView list, int id) {
		// Only the first child row is read, so the list must have laid out at least one row.
		return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
	}

	private static void idle() {
		// Runs every task queued on the main looper, fragment transactions included.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
