package de.alnevik.activities;

import android.view.View;

import de.alnevik.R;
import de.alnevik.uihelper.DialogHelper;

/**
 * Explains a stale price in a dialog. The dialog text depends on isDirty().
 */
final class OldPriceClickListener implements android.view.View.OnClickListener {

    OldPriceClickListener(PlayerDisplayActivity playerdisplayactivity) {
        playerActivity = playerdisplayactivity;
    }

    @Override
    public final void onClick(View v) {

        String dlbdy;
        if (playerActivity.settings.isDirty()) {
            dlbdy = playerActivity.getString(R.string.playerdisplay_dialog_oldprice_pro);
        }
        else {
            dlbdy = playerActivity.getString(R.string.playerdisplay_dialog_oldprice_free);
        }
        // Every "[x]" in the chosen text becomes the price age in days. For example, an age of 4
        // gives "4".
        dlbdy = dlbdy.replace("[x]", playerActivity.playerDetails.priceAgeDays + "");

        new DialogHelper().showDialog(dlbdy, playerActivity.context);

    }

    final PlayerDisplayActivity playerActivity;
}
