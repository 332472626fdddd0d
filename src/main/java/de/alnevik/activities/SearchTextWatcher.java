/*
 * Refreshes the autocomplete suggestions as the user types: from three characters on, it searches
 * the fragment's PlayerDao and offers the last names of the hits.
 */
package de.alnevik.activities;

import android.text.Editable;
import android.text.TextWatcher;

import de.alnevik.adapter.SuggestionAdapter;
import de.alnevik.model.PlayerRecord;

import java.util.ArrayList;

final class SearchTextWatcher implements TextWatcher {
	final PlayerSearchFragment fragment;

	SearchTextWatcher(PlayerSearchFragment playerSearchFragment) {
		this.fragment = playerSearchFragment;
	}

	@Override
	public final void beforeTextChanged(final CharSequence s,
			final int start, final int count, final int after) {
	}

	@Override
	public final void onTextChanged(final CharSequence s,
			final int start, final int before, final int count) {

		// Shorter input, such as "ab", changes nothing and keeps the previous suggestions.
		if (s.toString().length() >= 3) {
			ArrayList<PlayerRecord> foundPlayer = new ArrayList<PlayerRecord>();
			try {
				foundPlayer = fragment.database.searchPlayers(s.toString());
			} catch (final Exception e) {
				// On failure the list stays empty, so no adapter is set below.
				e.printStackTrace();
			}

			final ArrayList<String> suggestions = new ArrayList<String>();
			for (final PlayerRecord r : foundPlayer) {
				// Duplicates are kept, so two players with the same last name give two equal
				// entries.
				suggestions.add(r.lastName);
			}

			// An empty result keeps the old adapter rather than clearing the drop-down.
			if (suggestions.size() > 0) {
				fragment.suggestionAdapter = new SuggestionAdapter<String>(fragment.context,
						suggestions);
				fragment.searchField.setAdapter(fragment.suggestionAdapter);
				fragment.suggestionAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public final void afterTextChanged(final Editable s) {
		// nothing to do
	}
}
