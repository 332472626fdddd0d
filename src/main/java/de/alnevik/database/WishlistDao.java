/*
 * Keeps wished-for players as ids in the Wishlist table and reloads PlayerPriceCache after each
 * add or remove. contains scans that cache rather than the table. getWishlist asks PlayerDao for
 * the full rows joined to Wishlist.
 */
package de.alnevik.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import de.alnevik.cache.PlayerPriceCache;
import de.alnevik.model.PlayerRecord;

import java.util.ArrayList;

public final class WishlistDao {

    private SQLiteDatabase database;
    private Context        c;


    public WishlistDao( Context context ) {

        c = context;
        database = DatabaseHelper.getDatabase( c );

    }


    public final void add( final long playerId ) {

        database.beginTransaction();

        final ContentValues cv = new ContentValues();

        cv.put( "ResourceId", Long.valueOf( playerId ) );

        database.insert( "Wishlist", null, cv );

        database.setTransactionSuccessful();
        database.endTransaction();
        // The cache reloads only after the transaction ends, so it reads the committed row. A
        // repeated id violates the primary key and adds nothing.
        PlayerPriceCache.reloadPlayers( c );

    }


    public final void remove( final long playerId ) {

        database.beginTransaction();

        final ContentValues cv = new ContentValues();

        cv.put( "ResourceId", Long.valueOf( playerId ) );

        // The id is a long, so concatenating it yields a plain numeric condition matching at most
        // one row.
        database.delete( "Wishlist", "ResourceId = " + playerId, null );

        database.setTransactionSuccessful();
        database.endTransaction();
        PlayerPriceCache.reloadPlayers( c );

    }


    public final boolean contains( final long playerId ) {

        boolean contained = false;

        // Errors in the cache lookup are swallowed and yield false.
        try {

            ArrayList<PlayerRecord> list = PlayerPriceCache.getPlayers( c );

            for( PlayerRecord player : list ) {

                if( player.playerId == playerId ) {

                    contained = true;
                    break;
                }
            }
        }
        catch( Exception e ) {
        }

        return contained;
    }


    public final ArrayList<PlayerRecord> getWishlist() {

        // Rows come from Player joined to Wishlist, limited to 100 by querySql.
        return new PlayerDao( c ).getWishlistPlayers();

    }
}
