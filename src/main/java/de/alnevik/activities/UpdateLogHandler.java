/*
 * Appends each message's object, as text plus a newline, to the update screen's log box, on the
 * looper the handler was created on.
 */
package de.alnevik.activities;

import android.os.Handler;
import android.os.Message;

import de.alnevik.R;
import de.alnevik.uihelper.LogTextBox;

final class UpdateLogHandler extends Handler {
	final UpdateActivity activity;

	UpdateLogHandler(UpdateActivity updateActivity) {
		this.activity = updateActivity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		final LogTextBox logtext = (LogTextBox) activity
				.findViewById(R.id.logtext);
		logtext.append(msg.obj.toString() + "\n");
	}
}
