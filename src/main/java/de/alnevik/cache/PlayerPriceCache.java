/*
 * Keeps the wishlist from WishlistDao in a static field: getPlayers loads it on first use, and
 * reloadPlayers replaces it with a fresh read.
 */
package de.alnevik.cache;

import android.content.Context;

import de.alnevik.database.WishlistDao;
import de.alnevik.model.PlayerRecord;

import java.util.ArrayList;

public final class PlayerPriceCache
{
    private static ArrayList<PlayerRecord> players = null;

    public synchronized static ArrayList<PlayerRecord> getPlayers(Context context)
    {
        // Null means not loaded yet; after that every caller shares the same list object.
        if (players == null)
        {
            WishlistDao dao = new WishlistDao(context);
            players = dao.getWishlist();
        }
        return players;
    }

    public static void reloadPlayers(Context context)
    {
        WishlistDao dao = new WishlistDao(context);
        players = dao.getWishlist();
    }

}
