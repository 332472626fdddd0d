package de.alnevik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.alnevik.R;
import de.alnevik.model.PlayerRecord;

import java.text.DecimalFormat;
import java.util.List;

/**
 * List adapter for players: each row shows name, rating, position, price and, when set, the
 * extra info of a PlayerRecord.
 */
public final class PlayerListAdapter extends ArrayAdapter<PlayerRecord> {

	public PlayerListAdapter(final Context context, final List<PlayerRecord> players) {
		super(context, R.layout.row_player, players);
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		View view = convertView;
		// Reuses the recycled row and inflates row_player only when none exists.
		if (view == null) {
			view = LayoutInflater.from(this.getContext()).inflate(R.layout.row_player, parent, false);
		}
		final PlayerRecord player = this.getItem(position);

		((TextView) view.findViewById(R.id.row_player_name)).setText(player.lastName);
		((TextView) view.findViewById(R.id.row_player_rating)).setText("" + player.pace);
		((TextView) view.findViewById(R.id.row_player_position)).setText(player.nationality);
		// A price of 0 means the player has no price on the chosen platform.
		String price = "";
		if (player.extras != null && player.extras.price > 0) {
			price = new DecimalFormat().format(player.extras.price) + " Coins";
		}
		((TextView) view.findViewById(R.id.row_player_price)).setText(price);
		final TextView extraInfo = (TextView) view.findViewById(R.id.row_player_extrainfo);
		if (player.extraInfo != null) {
			extraInfo.setText(player.extraInfo);
			extraInfo.setVisibility(View.VISIBLE);
		} else {
			extraInfo.setVisibility(View.GONE);
		}

		return view;
	}
}
