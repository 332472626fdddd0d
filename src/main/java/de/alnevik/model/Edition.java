/*
 * An edition id with its key; ItemCatalog localizes keys only for ids up to 4.
 */
package de.alnevik.model;

public final class Edition {
	public int editionId;
	public String key;
}
