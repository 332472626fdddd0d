/*
 * Stand-in for the SlidingMenu library, which no registry serves: only the members this app calls,
 * under the short names its callers use. Nothing slides here: the view holds the menu and the
 * content and shows one of them at a time. What each short name does is a guess from its caller:
 *   e()      shows the content (called after a new content fragment is put in place);
 *   b(int)   the shadow drawable (called with R.drawable.shadow);
 *   a(float) the fade of the menu while it slides (called with 0.35);
 *   a(int)   the touch mode, which touches open the menu (called with 1);
 *   j(), i() the shadow width and the menu's offset, each set to its default;
 *   f()      a further setting with no arguments.
 * The settings shape only the sliding, so they change nothing in this stand-in.
 */
package com.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	private View menu;
	private View content;
	private boolean menuShowing;

	public SlidingMenu(Context context) {
		super(context);
	}

	/** Puts the view in the menu's place. */
	public void setMenu(View view) {
		menu = replace(menu, view);
	}

	/** Puts the view in the content's place. */
	public void setContent(View view) {
		content = replace(content, view);
	}

	private View replace(View old, View view) {
		if (old != null) {
			removeView(old);
		}
		addView(view);
		showSelected();
		return view;
	}

	/** Shows the menu when the content shows, else the content. */
	public void toggle() {
		menuShowing = !menuShowing;
		showSelected();
	}

	/** Shows the content. */
	public void e() {
		menuShowing = false;
		showSelected();
	}

	private void showSelected() {
		if (menu != null) {
			menu.setVisibility(menuShowing ? VISIBLE : GONE);
		}
		if (content != null) {
			content.setVisibility(menuShowing ? GONE : VISIBLE);
		}
	}

	/** The shadow drawable. */
	public void b(int shadowDrawableId) {
	}

	/** The fade degree. */
	public void a(float fadeDegree) {
	}

	/** The touch mode. */
	public void a(int touchMode) {
	}

	/** The shadow width, set to its default. */
	public void j() {
	}

	/** The menu's offset, set to its default. */
	public void i() {
	}

	/** A further setting. */
	public void f() {
	}
}
