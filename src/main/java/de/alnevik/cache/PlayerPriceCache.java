package de.alnevik.cache;

import android.content.Context;

import de.alnevik.database.WishlistDao;
import de.alnevik.model.PlayerRecord;

import java.util.ArrayList;

public final class PlayerPriceCache
{
    private static ArrayList<PlayerRecord> prices = null;

    public synchronized static ArrayList<PlayerRecord> getPrices(Context context)
    {
        if (prices == null)
        {
            WishlistDao dao = new WishlistDao(context);
            prices = dao.getWishlist();
        }
        return prices;
    }

    public static void reloadPrices(Context context)
    {
        WishlistDao dao = new WishlistDao(context);
        prices = dao.getWishlist();
    }

}
