/*
 * Adapter that shows each HelpItem as a two-line row from the help_row layout, with the title
 * above the summary. It keeps its own references to the items array and the context, and reads
 * each row's text straight from that array by position.
 */
package de.alnevik.activities;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.alnevik.R;

import org.holoeverywhere.ArrayAdapter;

public final class HelpAdapter extends ArrayAdapter<HelpItem> {
	private final HelpItem items[];
	private final Context context;

	public HelpAdapter(final HelpFragment helpFragment, final FragmentActivity context, final HelpItem[] items) {
		super(context, R.layout.help_row, items);
		this.context = context;
		this.items = items;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is never reused, so each row shown
		// builds its views again.
		final LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View rowView = inflater.inflate(R.layout.help_row, parent, false);
		final TextView textView = (TextView) rowView.findViewById(R.id.text1);
		final TextView textView2 = (TextView) rowView.findViewById(R.id.text2);
		textView.setText(this.items[position].title);
		textView2.setText(this.items[position].summary);
		return rowView;
	}
}
