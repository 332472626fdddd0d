/*
 * Shows either the user's team or the wishlist, chosen by the "datasource" argument, as a player
 * list under a summary header. onCreateView inflates the layout and keeps its context; onResume
 * then loads the players from the matching cache, fills the header with the count and total value
 * or with an empty-list message, and attaches a fresh PlayerListAdapter whose click listener opens
 * the player's details.
 */
package de.alnevik.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragment;

import de.alnevik.R;
import de.alnevik.adapter.PlayerListAdapter;
import de.alnevik.colors.ColorValues;
import de.alnevik.colors.MainMenuIds;
import de.alnevik.cache.PlayerListCache;
import de.alnevik.cache.PlayerPriceCache;
import de.alnevik.model.PlayerRecord;
import de.alnevik.util.Stopwatch;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.holoeverywhere.widget.ListView;
import org.holoeverywhere.widget.TextView;

public final class TeamFragment extends SherlockFragment {

	private View rootView;
	private Context context;
	int position;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.w("fragment myteam", "oncreate called!!");
		if (savedInstanceState != null && savedInstanceState.containsKey("viewPagerPosition")) {
			position = savedInstanceState.getInt("viewPagerPosition");
			Log.w("current mContent:", "" + position);
		}
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.w("fragment myteam", "put mConent!!");
		outState.putInt("viewPagerPosition", MainMenuIds.myTeam);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The stopwatch only times the cache load and the view setup for the log; it has no effect
		// on what is shown.
		final Stopwatch sw = new Stopwatch();
		sw.start();
		ArrayList<PlayerRecord> list = new ArrayList<PlayerRecord>();
		// Arguments must be set, as MainMenuFragment does, or this call fails; a datasource
		// matching neither constant leaves the list empty.
		this.dataSource = this.getArguments().getInt("datasource");

		if (this.dataSource == MainMenuIds.myTeam) {
			list = PlayerListCache.getPlayers(this.context);
		}
		if (this.dataSource == MainMenuIds.wishlist) {
			list = PlayerPriceCache.getPlayers(this.context);
		}
		Log.w("speed:", sw.stop());
		sw.start();

		final TextView myteamsummary = (TextView) this.rootView.findViewById(R.id.myteam_summary);
		myteamsummary.setPadding(15, 5, 15, 15);

		// An empty list shows a black header with an accent-coloured message for the chosen source
		// and no count or value.
		if (list.size() == 0) {
			if (this.dataSource == MainMenuIds.myTeam) {
				myteamsummary.setBackgroundColor(Color.BLACK);
				myteamsummary.setTextColor(ColorValues.accent);
				myteamsummary.setText(this.getString(R.string.myteamactivity_noplayerinteam));
			}
			if (this.dataSource == MainMenuIds.wishlist) {
				myteamsummary.setBackgroundColor(Color.BLACK);
				myteamsummary.setTextColor(ColorValues.accent);
				myteamsummary.setText(this.getString(R.string.wishlistactivity_noplayers));
			}
		} else {
			myteamsummary.setText(Html.fromHtml(this.getString(R.string.myteamactivity_players) + ": " + "<b>" + list.size() + "</b>" + "<br />"
					+ this.getString(R.string.myteamactivity_value) + ": " + "<b>" + TeamFragment.computeTotalValue(list) + " Coins" + "</b>"));
			myteamsummary.setBackgroundColor(Color.parseColor("#32B232"));
			myteamsummary.setBackgroundResource(R.drawable.shadow);
		}

		final ListView listview = (ListView) this.rootView.findViewById(R.id.myteam_lsv);
		// A new adapter is built on every resume, so changes in the caches show up each time the
		// fragment comes back.
		this.adapter = new PlayerListAdapter(this.context, list);
		listview.setAdapter(this.adapter);

		this.adapter.notifyDataSetChanged();
		listview.setOnItemClickListener(new TeamPlayerClickListener(this));
		Log.w("stop2", sw.stop());
	}

	private PlayerListAdapter adapter = null;
	private int dataSource = 0;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

		// onResume reads rootView and context, so it depends on this method having run before it.
		this.rootView = inflater.inflate(R.layout.activity_myteam, container, false);
		this.context = inflater.getContext();

		return this.rootView;
	}

	/**
	 * Adds up every record's extras.price into an int and formats it with the default locale's
	 * DecimalFormat, so 1250000 shows as "1,250,000" in an English locale.
	 */
	private static String computeTotalValue(final ArrayList<PlayerRecord> list) {
		int value = 0;
		for (final PlayerRecord rec : list) {
			value += rec.extras.price;
		}
		final DecimalFormat df = new DecimalFormat();
		return "" + df.format(value);
	}

}
