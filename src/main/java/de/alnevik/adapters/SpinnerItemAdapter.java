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
	private final ListItem[] items;

	public SpinnerItemAdapter(final Context context, final ListItem[] items) {
		super(context, android.R.layout.simple_spinner_item, items);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.items = items;
	}

	/**
	 * @return the item at the position, null when the position is out of range
	 */
	public final ListItem getListItem(final int position) {
		if (position < 0 || position >= items.length) {
			return null;
		}
		return items[position];
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		final TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText(items[position].label);
		return view;
	}

	@Override
	public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
		final TextView view = (TextView) super.getDropDownView(position, convertView, parent);
		view.setText(items[position].label);
		return view;
	}
}
