/*
 * Stand-in for the HoloEverywhere library, which no registry serves: only the members this app
 * calls. Wraps a platform Toast and hands every call on to it.
 */
package org.holoeverywhere.widget;

import android.content.Context;

public class Toast {
	public static final int LENGTH_SHORT = android.widget.Toast.LENGTH_SHORT;
	public static final int LENGTH_LONG = android.widget.Toast.LENGTH_LONG;

	private final android.widget.Toast toast;

	private Toast(android.widget.Toast toast) {
		this.toast = toast;
	}

	public static Toast makeText(Context context, CharSequence text, int duration) {
		return new Toast(android.widget.Toast.makeText(context, text, duration));
	}

	public static Toast makeText(Context context, int resId, int duration) {
		return new Toast(android.widget.Toast.makeText(context, resId, duration));
	}

	public void setGravity(int gravity, int xOffset, int yOffset) {
		toast.setGravity(gravity, xOffset, yOffset);
	}

	public void show() {
		toast.show();
	}
}
