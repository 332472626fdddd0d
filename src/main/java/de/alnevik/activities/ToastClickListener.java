/*
 * Shows a fixed message as a short toast, using the owning fragment's context. That context must
 * already have been set by onCreateView.
 */
package de.alnevik.activities;

import android.view.View;

import org.holoeverywhere.widget.Toast;

final class ToastClickListener implements android.view.View.OnClickListener {

    ToastClickListener(PlayerDisplayActivity playerdisplayactivity, String s) {
        playerActivity = playerdisplayactivity;
        
        message = s;
    }

    @Override
    public final void onClick(View v) {
        Toast.makeText(playerActivity.context, message, Toast.LENGTH_SHORT).show();
        
    }

    final PlayerDisplayActivity playerActivity;    
    private final String message;
}
