/*
 * Lazily builds one shared DataCache: the first call loads everything, and later calls return the
 * same object.
 */
package de.alnevik.cache;

import android.content.Context;

import de.alnevik.util.PlayerUtils;

public final class DataStore
{
    private static DataCache instance = null;

    public synchronized static DataCache getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new DataCache();
            instance.catalog = PlayerUtils.loadBaseData(context);
            // The catalog must be loaded first because all three lists are read through it.
            instance.nations = instance.catalog.loadNations(context);
            instance.teams = instance.catalog.loadTeams(context);
            instance.leagues = instance.catalog.loadLeagues(context);
        }
        return instance;
    }
}
