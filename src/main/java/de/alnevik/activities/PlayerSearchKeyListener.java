/*
 * Runs a full name search when Enter is pressed in the search field. It hides the drop-down and
 * keyboard, queries PlayerDao, reports the hit count in a toast, clears the field and shows the
 * hits in the result list. Only the key-down half of Enter acts, so one press searches once.
 */
package de.alnevik.activities;

import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.Toast;

import de.alnevik.R;
import de.alnevik.adapter.PlayerListAdapter;
import de.alnevik.database.PlayerDao;
import de.alnevik.model.PlayerRecord;

import java.util.ArrayList;

import org.holoeverywhere.widget.AutoCompleteTextView;

final class PlayerSearchKeyListener implements View.OnKeyListener {
	final PlayerSearchFragment fragment;

	PlayerSearchKeyListener(PlayerSearchFragment playerSearchFragment) {
		this.fragment = playerSearchFragment;
	}

	@Override
	public final boolean onKey(final View v, final int keyCode,
			final KeyEvent event) {
		// If the event is a key-down event on the "enter" button
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (keyCode == KeyEvent.KEYCODE_ENTER)) {
			final AutoCompleteTextView t = (AutoCompleteTextView) fragment.rootView
					.findViewById(R.id.actv_playersearch);
			final String nameToSearch = t.getText().toString();

			final InputMethodManager imm = (InputMethodManager) fragment.context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				final AutoCompleteTextView t2 = (AutoCompleteTextView) fragment.rootView
						.findViewById(R.id.actv_playersearch);
				t2.dismissDropDown();
				imm.hideSoftInputFromWindow(t2.getWindowToken(), 0);
			}

			// Each search builds its own PlayerDao rather than using the fragment's.
			final PlayerDao database = new PlayerDao(
					fragment.context);

			ArrayList<PlayerRecord> foundPlayer = new ArrayList<PlayerRecord>();
			// A failing search is swallowed and treated as no hits, so the list below is emptied.
			try {
				foundPlayer = database.searchPlayers(nameToSearch);
			} catch (final Exception e) {
			}

			if (foundPlayer.size() == 0) {
				Toast.makeText(fragment.context, fragment.getString(R.string.playersearch_noplayerfound),
						Toast.LENGTH_SHORT).show();
			} else {
				final Toast toast = Toast.makeText(fragment.context,
						foundPlayer.size() + " "
								+ fragment.getString(R.string.playersearch_xplayersfound)
								+ (foundPlayer.size() >= 100 ? " (limit: 100)" : ""),
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}

			// Clearing the field also triggers SearchTextWatcher with an empty string, which it
			// ignores because it is under 3 characters.
			t.setText("");
			final ListView lsv = (ListView) fragment.rootView
					.findViewById(R.id.playersearch_lsv);
			// A new adapter replaces the list on every search, including an empty one when nothing
			// matched.
			final PlayerListAdapter adapter = new PlayerListAdapter(
					fragment.context, foundPlayer);
			lsv.setAdapter(adapter);
		}
		// Returning false lets the key event continue to the text view's own handling.
		return false;
	}
}
