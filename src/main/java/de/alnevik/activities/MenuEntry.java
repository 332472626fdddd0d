/*
 * Caption and icon resource id for one main menu row, created by MainMenuFragment.
 */
package de.alnevik.activities;

final class MenuEntry {

	public String caption;
	public int iconResId;
	final MainMenuFragment owner;

	public MenuEntry(final MainMenuFragment fragment, final String caption, final int iconResId) {
		this.owner = fragment;
		this.caption = caption;
		this.iconResId = iconResId;
	}
}
