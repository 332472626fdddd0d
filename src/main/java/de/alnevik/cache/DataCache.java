/*
 * Holds the item catalog and the nation, team and league lists that DataStore fills once.
 */
package de.alnevik.cache;

import de.alnevik.model.ItemCatalog;
import de.alnevik.model.ListItem;

public final class DataCache
{
    public ItemCatalog catalog;
    public ListItem[] nations = new ListItem[1000];
    public ListItem[] teams = new ListItem[1000];
    public ListItem[] leagues = new ListItem[1000];
}
