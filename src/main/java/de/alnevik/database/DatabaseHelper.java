/*
 * Opens one shared SQLite database for the whole process and defines its schema: a Player
 * catalogue, a Price table keyed by player and platform, and two id-only lists, MyTeam and
 * Wishlist. Callers get the connection through getDatabase, which builds the helper lazily on
 * first use. SQLiteOpenHelper then calls onCreate for a new file, or onUpgrade when the stored
 * version is older than 49.
 */
package de.alnevik.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {

    private static SQLiteDatabase database;

    private static DatabaseHelper instance;


    /**
     * Synchronized so two threads cannot both create a helper. The Context from the first call is
     * the one kept, and later Contexts are ignored.
     */
    public static synchronized SQLiteDatabase getDatabase( final Context c ) {

        if( instance == null ) {

            instance = new DatabaseHelper( c );

            database = instance.getWritableDatabase();
        }

        return database;
    }


    private DatabaseHelper( final Context c ) {

        super( c, "player1.db", null, 49 );
    }


    @Override
    public final void onCreate( final SQLiteDatabase database ) {

        database.execSQL( "create table Player(ResourceId long primary key, DisplayName text, DisplaySearchName text, DisplaySpecialKind text, IsSpecial int, Ges integer, Attr1 integer, Attr2 integer, Attr3 integer, Attr4 integer, Attr5 integer, Attr6 integer, LeagueId integer, ClubId integer, NationId integer, PreferredFoot text, PreferredPosition text, IsGk int, Cardtype text, Position text, CleanName text, IsIf integer, Height integer, WeakFoot integer, WrOff integer, WrDef integer, Skill integer, EditionId integer,IsProPlayer integer,BaseId integer,OtherVersions integer,Birthday long,SpecialCardTypeId int);" );

        database.execSQL( "create table if not exists MyTeam (ResourceId long primary key);" );

        database.execSQL( "create table if not exists Wishlist (ResourceId long primary key);" );

        // The composite key allows one price row per player per platform.
        database.execSQL( "create table Price (ResourceId long, Platform text, Mw int, SkCnt int, LastUpdate long, Min3Sk text, PRIMARY KEY (ResourceId, Platform));" );
    }


    @Override
    public final void onUpgrade( final SQLiteDatabase database, final int oldVersion, final int newVersion ) {

        // Only Player and Price are dropped, so MyTeam and Wishlist ids survive a version bump.
        // The drops are needed because onCreate creates these two tables without if not exists.
        database.execSQL( "DROP TABLE IF EXISTS Player" );

        database.execSQL( "DROP TABLE IF EXISTS Price" );

        onCreate( database );
    }
}
