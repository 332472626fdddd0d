/*
 * Keeps the team list from MyTeamDao in a static field: getPlayers loads it on first use, and
 * reloadPlayers replaces it with a fresh read.
 */
package de.alnevik.cache;

import android.content.Context;

import de.alnevik.database.MyTeamDao;
import de.alnevik.model.PlayerRecord;

import java.util.ArrayList;

public final class PlayerListCache
{
    private static ArrayList<PlayerRecord> players = null;

    public synchronized static ArrayList<PlayerRecord> getPlayers(Context context)
    {
        // Null means not loaded yet; after that every caller shares the same list object.
        if (players == null)
        {
            MyTeamDao dao = new MyTeamDao(context);
            players = dao.getTeam();
        }
        return players;
    }

    public static void reloadPlayers(Context context)
    {
        MyTeamDao dao = new MyTeamDao(context);
        players = dao.getTeam();
    }
}
