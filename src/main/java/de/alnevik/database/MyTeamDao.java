/*
 * Keeps the user's team as player ids in the MyTeam table and reloads PlayerListCache after each
 * add or remove. Membership checks read that cache instead of the table, so they reflect the data
 * only as of its last reload. The full team rows come from PlayerDao.
 */
package de.alnevik.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import de.alnevik.cache.PlayerListCache;
import de.alnevik.model.PlayerRecord;

import java.util.ArrayList;

public final class MyTeamDao {

    private SQLiteDatabase database;
    private Context        c;


    public MyTeamDao( Context context ) {

        c = context;
        database = DatabaseHelper.getDatabase( c );

    }


    public final void add( final long playerId ) {

        database.beginTransaction();

        final ContentValues cv = new ContentValues();

        cv.put( "ResourceId", Long.valueOf( playerId ) );

        database.insert( "MyTeam", null, cv );

        database.setTransactionSuccessful();
        database.endTransaction();
        // The reload comes after the transaction ends, so contains sees the committed id. A
        // duplicate id hits the primary key and stores no second row.
        PlayerListCache.reloadPlayers( c );

    }


    public final void remove( final long playerId ) {

        database.beginTransaction();

        final ContentValues cv = new ContentValues();

        cv.put( "ResourceId", Long.valueOf( playerId ) );

        database.delete( "MyTeam", "ResourceId = " + playerId, null );

        database.setTransactionSuccessful();
        database.endTransaction();
        PlayerListCache.reloadPlayers( c );

    }


    public final boolean contains( final long playerId ) {

        boolean contained = false;

        // Any failure while reading the cache, such as a null list, leaves the result false.
        try {

            ArrayList<PlayerRecord> list = PlayerListCache.getPlayers( c );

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


    public final ArrayList<PlayerRecord> getTeam() {

        // The rows come from Player joined to MyTeam, limited to 100 by querySql.
        return new PlayerDao( c ).getMyTeamPlayers();

    }
}
