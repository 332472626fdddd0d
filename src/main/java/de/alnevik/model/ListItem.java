package de.alnevik.model;

/**
 * A representation for entities (teams, nationalities, etc.) that can be selected in lists to 
 * assist with class instances creation.
 * 
 */
public final class ListItem implements Comparable {

	public ListItem(int id, String label) {
		this.id = id;
		this.label = label;
	}
	
	public ListItem() {
	}

	public int id;
	public String label;

	/**
	 * Orders by label alone and ignores ids, so sorted lists are alphabetical. The argument must
	 * be a ListItem.
	 */
	@Override
	public final int compareTo(Object obj) {
		final ListItem other = (ListItem) obj;
		return label.compareTo(other.label);
	}
}
