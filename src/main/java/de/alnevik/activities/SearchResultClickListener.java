/*
 * Opens the detail view for a tapped search result. It reads the PlayerRecord at the clicked
 * position and puts its playerId under "resId" in a new PlayerDisplayActivity fragment's
 * arguments. It then hands that fragment to the hosting activity.
 */
package de.alnevik.activities;

import android.support.v4.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import de.alnevik.model.PlayerRecord;

final class SearchResultClickListener implements AdapterView.OnItemClickListener {
	final PlayerSearchFragment fragment;

	SearchResultClickListener(PlayerSearchFragment playerSearchFragment) {
		this.fragment = playerSearchFragment;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent,
			final View view, final int position, final long id) {

		final PlayerRecord playerClickedOn = (PlayerRecord) parent
				.getItemAtPosition(position);

		// The cast requires the fragment to be hosted by MainContainerActivity; any other host
		// throws ClassCastException.
		MainContainerActivity activity = (MainContainerActivity) fragment.getActivity();
		Fragment newFragment = new PlayerDisplayActivity();
		// pass the player id to the detail view
		Bundle dataMap = new Bundle();
		dataMap.putLong("resId", playerClickedOn.playerId);
		newFragment.setArguments(dataMap);
		activity.switchContent(newFragment);
	}
}
