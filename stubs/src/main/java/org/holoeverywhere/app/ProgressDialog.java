/*
 * Stand-in for the HoloEverywhere library, which no registry serves: only the members this app
 * calls. A dialog with a title, a spinning progress bar and a message; it is one of this
 * library's Dialogs, as the app's fields that hold it expect.
 */
package org.holoeverywhere.app;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ProgressDialog extends Dialog {
	public ProgressDialog(Context context) {
		super(context);
	}

	public static ProgressDialog show(Context context, CharSequence title, CharSequence message,
			boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		LinearLayout layout = new LinearLayout(context);
		ProgressBar progressBar = new ProgressBar(context);
		progressBar.setIndeterminate(indeterminate);
		layout.addView(progressBar);
		TextView messageView = new TextView(context);
		messageView.setText(message);
		layout.addView(messageView);
		dialog.setContentView(layout);
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		dialog.show();
		return dialog;
	}
}
