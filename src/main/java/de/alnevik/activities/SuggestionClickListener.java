/*
 * Handles a tap on a search suggestion by looking up players with the name that is now in the
 * field. It hides the drop-down and keyboard, then branches on the hit count. More than one hit
 * fills the fragment's result list, exactly one opens that player's detail fragment through
 * MainContainerActivity, and none only clears the field. Any exception from the lookup or
 * navigation shows its message in a toast.
 */
package de.alnevik.activities;

import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import de.alnevik.R;
import de.alnevik.adapter.PlayerListAdapter;
import de.alnevik.database.PlayerDao;
import de.alnevik.model.PlayerRecord;

import java.util.ArrayList;

import org.holoeverywhere.widget.AutoCompleteTextView;

final class SuggestionClickListener implements AdapterView.OnItemClickListener {
	private final AutoCompleteTextView textView;
	final PlayerSearchFragment fragment;

	SuggestionClickListener(PlayerSearchFragment playerSearchFragment, AutoCompleteTextView t) {
		this.fragment = playerSearchFragment;
		this.textView = t;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent,
			final View view, final int position, final long id) {
		// Read from the field, which holds the chosen suggestion by the time this listener runs.
		final String nameToSearch = textView.getText().toString();
		final PlayerDao database = new PlayerDao(
				fragment.context);

		// hide keyboard after search
		final InputMethodManager imm = (InputMethodManager) fragment.context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			final AutoCompleteTextView t2 = (AutoCompleteTextView) fragment.rootView
					.findViewById(R.id.actv_playersearch);
			t2.dismissDropDown();
			imm.hideSoftInputFromWindow(t2.getWindowToken(), 0);
		}
		try {
			final ArrayList<PlayerRecord> foundPlayer = database
					.findPlayersByName(nameToSearch);
			// With exactly one hit the result list is left as it was.
			if (foundPlayer.size() > 1) {
				final PlayerListAdapter adapter = new PlayerListAdapter(
						fragment.context, foundPlayer);
				fragment.resultList.setAdapter(adapter);
			}
			// Clear search field
			((AutoCompleteTextView) fragment.rootView.findViewById(R.id.actv_playersearch))
			.setText("");
			if (foundPlayer.size() == 1) {
				// open the single match directly
				MainContainerActivity activity = (MainContainerActivity) fragment.getActivity();
				Fragment newFragment = new PlayerDisplayActivity();
				// pass the player id to the detail view
				Bundle dataMap = new Bundle();
				// Uses the same "resId" argument key as SearchResultClickListener.
				dataMap.putLong("resId", foundPlayer.get(0).playerId);
				newFragment.setArguments(dataMap);
				activity.switchContent(newFragment);
			}
		} catch (final Exception e) {
			Toast.makeText(fragment.context,
					"Error: " + e.getMessage(), Toast.LENGTH_SHORT)
					.show();
		}
	}
}
