/*
 * Stand-in for the HoloEverywhere library, which no registry serves: only the members this app
 * calls. The platform's AlertDialog, and a Builder that gathers what the app sets and makes one.
 */
package org.holoeverywhere.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Builder keeps each setting in its own fields until create(), which makes a new dialog and copies
 * over only the title, message, icon, view and buttons that were set, then the cancelable flag;
 * show() creates and shows it.
 */
public class AlertDialog extends android.app.AlertDialog {
	protected AlertDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private final Context context;
		private CharSequence title;
		private CharSequence message;
		private int iconId;
		private View view;
		private boolean cancelable = true;
		// Indexed by -which - 1: positive, negative, neutral.
		private final CharSequence[] buttonTexts = new CharSequence[3];
		private final DialogInterface.OnClickListener[] buttonListeners = new DialogInterface.OnClickListener[3];

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(CharSequence title) {
			this.title = title;
			return this;
		}

		public Builder setTitle(int titleId) {
			return setTitle(context.getText(titleId));
		}

		public Builder setMessage(CharSequence message) {
			this.message = message;
			return this;
		}

		public Builder setMessage(int messageId) {
			return setMessage(context.getText(messageId));
		}

		public Builder setIcon(int iconId) {
			this.iconId = iconId;
			return this;
		}

		public Builder setView(View view) {
			this.view = view;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
			return setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
		}

		public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
			return setPositiveButton(context.getText(textId), listener);
		}

		public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
			return setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
		}

		public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
			return setNegativeButton(context.getText(textId), listener);
		}

		public Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
			return setButton(DialogInterface.BUTTON_NEUTRAL, context.getText(textId), listener);
		}

		private Builder setButton(int which, CharSequence text, DialogInterface.OnClickListener listener) {
			buttonTexts[-which - 1] = text;
			buttonListeners[-which - 1] = listener;
			return this;
		}

		public AlertDialog create() {
			AlertDialog dialog = new AlertDialog(context);
			if (title != null) {
				dialog.setTitle(title);
			}
			if (message != null) {
				dialog.setMessage(message);
			}
			if (iconId != 0) {
				dialog.setIcon(iconId);
			}
			if (view != null) {
				dialog.setView(view);
			}
			for (int i = 0; i < buttonTexts.length; i++) {
				if (buttonTexts[i] != null) {
					dialog.setButton(-i - 1, buttonTexts[i], buttonListeners[i]);
				}
			}
			dialog.setCancelable(cancelable);
			return dialog;
		}

		public AlertDialog show() {
			AlertDialog dialog = create();
			dialog.show();
			return dialog;
		}
	}
}
