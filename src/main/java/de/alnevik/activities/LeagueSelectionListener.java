/*
 * Refills the club spinner whenever a league is picked. It limits the list to that league's teams,
 * or to all cached teams for the league placeholder, and reselects the previously chosen club if
 * it is in the new list.
 */
package de.alnevik.activities;

import android.view.View;

import de.alnevik.R;
import de.alnevik.adapters.SpinnerItemAdapter;
import de.alnevik.model.ListItem;
import de.alnevik.util.ArrayUtils;

import org.holoeverywhere.widget.AdapterView;

final class LeagueSelectionListener implements AdapterView.OnItemSelectedListener {
	final DetailSearchFragment detailSearch;
	LeagueSelectionListener(DetailSearchFragment detailSearch) {
		this.detailSearch = detailSearch;
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id)
	{
		// The current club is read before the adapter is replaced, so that its id can be searched
		// for in the new list.
		ListItem currentclub = detailSearch.clubAdapter
				.getListItem((int) detailSearch.clubSpinner
						.getSelectedItemId());
		ListItem currentleague = detailSearch.leagueAdapter
				.getListItem(position);
		if (currentleague == null)
			return;

		ListItem[] teams = new ListItem[1000];
		// A positive id loads only that league's teams. The placeholder id -1 shows every club
		// of the cached teams.
		if (currentleague.id > 0)
			teams = detailSearch.lookups.loadTeamsInLeague(detailSearch.context, currentleague.id);
		if (currentleague.id == -1)
			teams = detailSearch.playerData.teams;

		// z becomes the 1-based index of the matching team, which equals its position behind the
		// prepended placeholder. For example, a club that is the second team of the new list gives
		// z 2. No match, or no chosen club (placeholder id -1), leaves z at 0.
		int j = 0;
		int z = 0;
		if (currentclub != null && currentclub.id >= 0) {
			for (ListItem i : teams) {
				j++;
				if (i.id == currentclub.id) {
					z = j;
				}
			}

		}
		ListItem[] fullclubs = ArrayUtils.prepend(
				teams,
				new ListItem(-1, detailSearch.getString(R.string.club)));
		// The fragment's clubAdapter field is replaced, so the search and a later onCreateView use
		// the filtered list.
		detailSearch.clubAdapter = new SpinnerItemAdapter(
				detailSearch.context, fullclubs);
		detailSearch.clubSpinner
				.setAdapter(detailSearch.clubAdapter);
		detailSearch.clubSpinner.setSelection(z, false);
		detailSearch.clubAdapter.notifyDataSetChanged();
	}
	
	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
		
	}
}
