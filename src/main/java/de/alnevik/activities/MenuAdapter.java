/*
 * Array adapter for the main menu that draws each MenuEntry as an icon and caption row from the
 * row_menu layout.
 */
package de.alnevik.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.alnevik.R;

public final class MenuAdapter extends ArrayAdapter<MenuEntry> {

	final MainMenuFragment owner;

	public MenuAdapter(final MainMenuFragment fragment, final Context context) {
		// Resource id 0 is passed because getView inflates its own row layout and never relies on
		// the base class's.
		super(context, 0);
		this.owner = fragment;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		// A recycled row is reused and inflation only happens when none is given; icon and caption
		// are set on every call so a reused row always shows the entry at this position.
		View view = convertView;
		if (view == null) {
			final LayoutInflater inflater = LayoutInflater.from(this.getContext());
			view = inflater.inflate(R.layout.row_menu, null);

		}

		final ImageView iconView = (ImageView) view.findViewById(R.id.menuitem_icon);
		iconView.setImageResource(this.getItem(position).iconResId);
		final TextView captionView = (TextView) view.findViewById(R.id.menuitem_caption);
		captionView.setText(this.getItem(position).caption);

		return view;
	}
}
