/*
 * Holds the title and summary text for one help list row.
 */
package de.alnevik.activities;

public final class HelpItem {
	public String title, summary;

	public HelpItem(final HelpFragment helpFragment, final String title, final String summary) {
		this.title = title;
		this.summary = summary;
	}
}
