/*
 * Stand-in for the HoloEverywhere library, which no registry serves: only the members this app
 * calls. The platform's Dialog, under the name the app's fields use.
 */
package org.holoeverywhere.app;

import android.content.Context;

public class Dialog extends android.app.Dialog {
	public Dialog(Context context) {
		super(context);
	}

	public Dialog(Context context, int theme) {
		super(context, theme);
	}
}
