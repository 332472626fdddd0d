/*
 * Tests the player search screen and holds helpers shared with PlayerDisplayTest. start prepares
 * preferences, data, empty team and wishlist, and the main activity; search then swaps in a fresh
 * PlayerSearchFragment and returns its text field. enter submits a text with the Enter key and
 * pick chooses the first suggestion. label, texts and find walk a view tree to compare or locate
 * views by their text or drawable name.
 */
package de.alnevik.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import de.alnevik.AppTestRunner;
import de.alnevik.R;
import de.alnevik.cache.PlayerListCache;
import de.alnevik.cache.PlayerPriceCache;
import de.alnevik.colors.IndexValues;
import de.alnevik.database.DatabaseHelper;
import de.alnevik.sync.ZipJsonImporter;

/** Player search; also holds what the player screen and team tests share. */
@RunWith(AppTestRunner.class)
public class PlayerSearchTest {
	static final String APP = "http://www.appdata.example/app/";

	/** The stub server's players (basic and pro) and free prices, the platform chosen as the preferences screen stores it, and the main screen. */
	static MainContainerActivity start(String platform) {
		Context c = RuntimeEnvironment.getApplication();
		// The e-mail is stored too, since screens such as trading info put it into their urls.
		PreferenceManager.getDefaultSharedPreferences(c).edit().putString("pref_platform", platform).putString("email", "t@x.example").commit();
		ZipJsonImporter.importPlayers(APP + "PlayerBasic14.zip", c, IndexValues.playerBasic);
		ZipJsonImporter.importPlayers(APP + "PlayerPro14.zip", c, IndexValues.playerPro);
		ZipJsonImporter.importPrices(APP + "Ti14Free.zip", c);
		// the app keeps its database and caches for the whole process, so across tests
		DatabaseHelper.getDatabase(c).delete("MyTeam", null, null);
		DatabaseHelper.getDatabase(c).delete("Wishlist", null, null);
		// Reloading after the deletes makes the caches match the empty tables, so players added by
		// an earlier test are not still listed.
		PlayerListCache.reloadPlayers(c);
		PlayerPriceCache.reloadPlayers(c);
		MainContainerActivity a = Robolectric.buildActivity(MainContainerActivity.class).setup().get();
		idle();
		return a;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Fragment content(MainContainerActivity a) {
		return a.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** A text, or the name of an image's drawable. */
	static String label(View v) {
		if (v instanceof ImageView) {
			// Names the resource the drawable was created from, so only drawables loaded from
			// resources have a name.
			return v.getResources().getResourceEntryName(shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId());
		}
		// Views that are neither text nor image give null, which texts and find skip.
		return v instanceof TextView ? ((TextView) v).getText().toString() : null;
	}

	/** The labels of the visible views, each followed by "|". */
	static String texts(View v) {
		// Only this view's own visibility is checked; its children are still walked, parent first,
		// and count if they are themselves visible.
		String s = v.getVisibility() != View.VISIBLE || label(v) == null ? "" : label(v) + "|";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			s += texts(((ViewGroup) v).getChildAt(i));
		}
		return s;
	}

	static View find(View v, String label) {
		// Children are searched before the view itself, so the first match in tree order among
		// descendants wins; null when none matches.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), label);
			if (found != null) {
				return found;
			}
		}
		return label.equals(label(v)) ? v : null;
	}

	static AutoCompleteTextView search(MainContainerActivity a) {
		a.switchContent(new PlayerSearchFragment());
		idle();
		return (AutoCompleteTextView) a.findViewById(R.id.actv_playersearch);
	}

	static void enter(AutoCompleteTextView field, String text) {
		field.setText(text);
		// Sends only a key-down Enter event.
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	/** Types the text and picks the first suggestion. */
	static void pick(AutoCompleteTextView field, String text) {
		field.setText(text);
		// Showing the dropdown and idling lets filtering fill it; selecting row 0 and
		// performCompletion then choose the first suggestion.
		field.showDropDown();
		idle();
		field.setListSelection(0);
		idle();
		field.performCompletion();
		idle();
	}

	@Test
	public void enterListsPlayersAndRowOpensPlayer() {
		MainContainerActivity a = start("PS3");
		AutoCompleteTextView field = search(a);
		String info = ((TextView) a.findViewById(R.id.searchlayout_infotext)).getText().toString();
		// The actual text is the failure message, so a mismatch shows it.
		assertTrue(info, info.startsWith("16 Players / Last Update: ") && info.endsWith("\nIF players are only available in the pro version."));
		enter(field, "and");
		assertEquals("3 players found", ShadowToast.getTextOfLatestToast());
		ListView list = (ListView) a.findViewById(R.id.playersearch_lsv);
		// Builds the third row from the adapter; its labels read rating, name, position, price.
		View row = list.getAdapter().getView(2, null, list);
		assertEquals("83|Jonas Brandt|CB|12,500 Coins|", texts(row));
		list.performItemClick(row, 2, 0);
		idle();
		assertEquals(1002, ((PlayerDisplayActivity) content(a)).resId);
	}

	@Test
	public void suggestionsFromThreeCharactersAllPassTheFilter() throws Exception {
		AutoCompleteTextView field = search(start("PS3"));
		// Two characters leave the field without an adapter; the third brings suggestions.
		field.setText("og");
		assertNull(field.getAdapter());
		field.setText("oge");
		ListAdapter suggestions = field.getAdapter();
		assertEquals("Thomas Vogel", suggestions.getItem(0));
		assertEquals(3, suggestions.getCount());
		// the DAO matched by substring already: text inside a word keeps every suggestion
		final int[] passed = {-1};
		((Filterable) suggestions).getFilter().filter("oge", new Filter.FilterListener() {
			public void onFilterComplete(int count) {
				passed[0] = count;
			}
		});
		// Filtering runs off the main thread; up to 100 polls of 20 ms each, about two seconds,
		// idle the looper so the listener can run, -1 meaning not yet done.
		for (int i = 0; i < 100 && passed[0] < 0; i++) {
			Thread.sleep(20);
			idle();
		}
		assertEquals(3, passed[0]);
	}

	@Test
	public void noMatchToastsAndPickedSuggestionListsSeveralOrOpensOne() {
		MainContainerActivity a = start("PS3");
		AutoCompleteTextView field = search(a);
		enter(field, "zzz");
		assertEquals("No player found.", ShadowToast.getTextOfLatestToast());
		ListView list = (ListView) a.findViewById(R.id.playersearch_lsv);
		assertEquals(0, list.getAdapter().getCount());
		pick(field, "Vog");
		assertEquals(3, list.getAdapter().getCount());
		// Several matches are listed and the field cleared; a single match, as with "Bra", opens
		// the player.
		assertEquals("", field.getText().toString());
		pick(field, "Bra");
		assertEquals(1002, ((PlayerDisplayActivity) content(a)).resId);
	}
}
