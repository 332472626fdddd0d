/*
 * Opens the detail view for a tapped search result. The clicked row's PlayerRecord supplies the
 * player id, which is passed as the "resId" argument to a new PlayerDisplayActivity fragment.
 */
package de.alnevik.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import de.alnevik.model.PlayerRecord;

final class PlayerItemClickListener implements AdapterView.OnItemClickListener {
	final DetailSearchResultActivity resultActivity;
	
	PlayerItemClickListener(DetailSearchResultActivity resultActivity) {
		this.resultActivity = resultActivity;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PlayerRecord record = (PlayerRecord) parent.getItemAtPosition(position);
		// The cast requires the hosting activity to be a MainContainerActivity, whose
		// switchContent displays the new fragment.
		MainContainerActivity containerActivity = (MainContainerActivity) resultActivity.getActivity();

		Fragment detailed = new PlayerDisplayActivity();
		
		Bundle args = new Bundle();
		args.putLong("resId", record.playerId);
		detailed.setArguments(args);
		containerActivity.switchContent(detailed);
	}

}
