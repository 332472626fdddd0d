/*
 * Opens the details of a tapped player from the team list: it reads the PlayerRecord at the
 * clicked position, passes its playerId under "resId" to a new PlayerDisplayActivity fragment, and
 * has the hosting MainContainerActivity swap that fragment in.
 */
package de.alnevik.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import de.alnevik.model.PlayerRecord;

final class TeamPlayerClickListener implements AdapterView.OnItemClickListener {

	final TeamFragment owner;

	TeamPlayerClickListener(final TeamFragment teamFragment) {
		this.owner = teamFragment;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int pos, final long id) {
		final PlayerRecord p = (PlayerRecord) parent.getItemAtPosition(pos);

		final MainContainerActivity activity = (MainContainerActivity) this.owner.getActivity();
		final Fragment fragment = new PlayerDisplayActivity();
		final Bundle b = new Bundle();
		b.putLong("resId", p.playerId);
		fragment.setArguments(b);
		activity.switchContent(fragment);
	}

}
