/*
 * Opens another player's detail view. The clicked view's tag holds an id, which is passed as
 * "resId" to a fresh PlayerDisplayActivity fragment that the host activity swaps in.
 */
package de.alnevik.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

final class PlayerClickListener implements android.view.View.OnClickListener {

    PlayerClickListener(PlayerDisplayActivity playerdisplayactivity) {
        playerActivity = playerdisplayactivity;
    }

    @Override
    public final void onClick(View v) {
        // The host activity must be a MainContainerActivity, or this cast throws
        // ClassCastException.
        MainContainerActivity parent = (MainContainerActivity) playerActivity.getActivity();
        Fragment playerFragment = new PlayerDisplayActivity();
        Bundle b = new Bundle();
        // The tag's text must parse as a long, because Long.valueOf throws NumberFormatException
        // otherwise; createOtherVersionsLayout stores each record's playerId here.
        b.putLong("resId", Long.valueOf(v.getTag().toString()));
        playerFragment.setArguments(b);
        parent.switchContent(playerFragment);
    }

    final PlayerDisplayActivity playerActivity;

}
