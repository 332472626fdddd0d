/*
 * Stand-in for the SlidingMenu library, which no registry serves: only the members this app calls,
 * under the short names its callers use. The activity base whose window holds a SlidingMenu: the
 * content view goes into the menu's content place, the behind view into its menu place, and both
 * stay in the window, so fragments can be put into either. Guesses from the callers: a() hands out
 * the SlidingMenu, b() toggles between menu and content (the home button's action).
 */
package com.slidingmenu.lib.a;

import android.view.View;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.slidingmenu.lib.SlidingMenu;

public class c extends SherlockFragmentActivity {
	private SlidingMenu slidingMenu;

	public SlidingMenu a() {
		if (slidingMenu == null) {
			slidingMenu = new SlidingMenu(this);
		}
		return slidingMenu;
	}

	public void b() {
		a().toggle();
	}

	public void setBehindContentView(View view) {
		a().setMenu(view);
		putMenuInWindow();
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentView(getLayoutInflater().inflate(layoutResID, a(), false));
	}

	@Override
	public void setContentView(View view) {
		a().setContent(view);
		putMenuInWindow();
	}

	private void putMenuInWindow() {
		if (slidingMenu.getParent() == null) {
			super.setContentView(slidingMenu);
		}
	}
}
