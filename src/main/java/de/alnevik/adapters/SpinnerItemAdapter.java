/*
 * Wraps a ListItem array for a spinner, using the platform's single-line layouts for the closed
 * view and for the drop-down, and overwriting each row's text with the item's label.
 */
package de.alnevik.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.alnevik.model.ListItem;

/**
 * Spinner adapter showing the label of each ListItem.
 */
public final class SpinnerItemAdapter extends ArrayAdapter<ListItem> {
	public SpinnerItemAdapter(final Context context, final ListItem[] items) {
		super(context, android.R.layout.simple_spinner_item, items);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}

	/**
	 * @return the item at the position, null when the position is out of range
	 */
	public final ListItem getListItem(final int position) {
		// Checks both ends, so -1 for no selection, or 5 in a five-item list, gives null instead
		// of an index exception.
		if (position < 0 || position >= getCount()) {
			return null;
		}
		return getItem(position);
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		// The super call inflates or reuses the built-in layout, whose root is a TextView, so the
		// cast holds.
		final TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText(getItem(position).label);
		return view;
	}

	@Override
	public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
		final TextView view = (TextView) super.getDropDownView(position, convertView, parent);
		view.setText(getItem(position).label);
		return view;
	}
}
