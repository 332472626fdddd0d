/*
 * Ignores the typed constraint: performFiltering hands back the adapter's own list and its size,
 * and publishResults only makes the adapter redraw, without replacing its items.
 */
package de.alnevik.adapter;

import android.widget.Filter;

/**
 * Passes all suggestions of its adapter, whatever the typed text.
 */
final class SuggestionFilter extends Filter {
	final SuggestionAdapter<?> adapter;

	SuggestionFilter(SuggestionAdapter<?> suggestionAdapter) {
		this.adapter = suggestionAdapter;
	}

	@Override
	protected final FilterResults performFiltering(final CharSequence constraint) {
		final FilterResults results = new FilterResults();
		results.values = adapter.suggestions;
		results.count = adapter.suggestions.size();
		return results;
	}

	@Override
	protected final void publishResults(final CharSequence constraint, final FilterResults results) {
		// The results are never copied into the adapter, which already holds that same list.
		adapter.notifyDataSetChanged();
	}
}
