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
            instance.database = PlayerUtils.loadBaseData(context);
            instance.playerTable = instance.database.loadNations(context);
            instance.priceTable = instance.database.loadTeams(context);
            instance.playerInfoTable = instance.database.loadLeagues(context);
        }
        return instance;
    }
}
