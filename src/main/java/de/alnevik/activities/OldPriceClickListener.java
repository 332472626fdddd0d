/*
 * Shows a dialog explaining that the displayed price is old. It picks one of two texts by the
 * owning fragment's settings.isDirty() flag and puts the price age in days into the text.
 */
package de.alnevik.activities;

import android.view.View;

import de.alnevik.R;
import de.alnevik.uihelper.DialogHelper;

final class OldPriceClickListener implements android.view.View.OnClickListener {

    OldPriceClickListener(PlayerDisplayActivity playerdisplayactivity) {
        playerActivity = playerdisplayactivity;
    }

    @Override
    public final void onClick(View v) {

        String dialogText;
        // The fragment's settings field must already be set, which onCreateView does before it
        // attaches this listener.
        if (playerActivity.settings.isDirty()) {
            dialogText = playerActivity.getString(R.string.playerdisplay_dialog_oldprice_pro);
        }
        else {
            dialogText = playerActivity.getString(R.string.playerdisplay_dialog_oldprice_free);
        }
        // Every "[x]" in the text is replaced with priceAgeDays, so an age of 3 turns "[x] days"
        // into "3 days".
        dialogText = dialogText.replace("[x]", playerActivity.playerDetails.priceAgeDays + "");

        new DialogHelper().showDialog(dialogText, playerActivity.context);

    }

    final PlayerDisplayActivity playerActivity;
}
