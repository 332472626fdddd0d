/*
 * Holds only an id; ItemCatalog builds the label key "league." plus it.
 */
package de.alnevik.model;

public final class League {
	public int leagueId;
}
