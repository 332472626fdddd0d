package de.alnevik.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.List;

/**
 * Drop-down adapter for the search field. The DAO has already matched the suggestions, so its
 * filter lets every one of them through.
 */
public final class SuggestionAdapter<T> extends ArrayAdapter<T> {

	final List<T> suggestions;

	public SuggestionAdapter(final Context context, final List<T> suggestions) {
		super(context, android.R.layout.simple_dropdown_item_1line, suggestions);
		this.suggestions = suggestions;
	}

	@Override
	public Filter getFilter() {
		return new SuggestionFilter(this);
	}
}
