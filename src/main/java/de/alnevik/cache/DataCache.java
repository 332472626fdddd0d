package de.alnevik.cache;

import de.alnevik.model.ItemCatalog;
import de.alnevik.model.ListItem;

public final class DataCache
{
    public ItemCatalog database;
    public ListItem[] playerTable = new ListItem[1000];
    public ListItem[] priceTable = new ListItem[1000];
    public ListItem[] playerInfoTable = new ListItem[1000];
}
