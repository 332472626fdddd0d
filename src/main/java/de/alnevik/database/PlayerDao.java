/*
 * Reads and writes player cards and their prices in the shared database, for the platform read
 * from Preferences at construction. Read methods append a clause to baseQuery, which left-joins
 * Player to Price. readPlayers then turns the resulting cursor into PlayerRecord objects, and most
 * read methods turn failures into null, an empty list or 0. Bulk loading calls initPlayerInserter
 * or initPriceInserter, then insertPlayer or insertPrice for each row, optionally between the
 * transaction methods. The delete and count methods clear and check the tables.
 */
package de.alnevik.database;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import de.alnevik.model.PlayerExtra;
import de.alnevik.model.PlayerRecord;
import de.alnevik.prefs.Preferences;

import java.util.ArrayList;
import java.util.Locale;

public final class PlayerDao {

    private SQLiteDatabase               database    = null;
    private DatabaseUtils.InsertHelper   playerInserter;
    private DatabaseUtils.InsertHelper   priceInserter;
    private String                       platform    = "";
    /**
     * Column order here fixes the indexes readPlayers uses: 0 to 31 come from Player, and 32 to 36
     * come from Price (Mw, Platform, SkCnt, LastUpdate, Min3Sk). Callers append a join or where
     * clause directly after it.
     */
    private String                       baseQuery   = "SELECT plr.ResourceId, plr.DisplayName, plr.DisplaySearchName, plr.DisplaySpecialKind, plr.IsSpecial, plr.Ges, plr.Attr1, plr.Attr2, plr.Attr3, plr.Attr4, plr.Attr5, plr.Attr6, plr.LeagueId, plr.ClubId, plr.NationId, plr.PreferredFoot, plr.PreferredPosition, plr.IsGk, plr.Cardtype, plr.Position, plr.IsIf, plr.Height, plr.WeakFoot, plr.WrOff, plr.WrDef, plr.Skill, plr.EditionId, plr.IsProPlayer, plr.BaseId, plr.OtherVersions, plr.Birthday, plr.SpecialCardTypeId, prz.Mw, prz.Platform, prz.SkCnt, prz.LastUpdate, prz.Min3Sk FROM Player plr LEFT OUTER JOIN Price prz ON plr.ResourceId = prz.ResourceId ";


    public PlayerDao( Context context ) {

        database = DatabaseHelper.getDatabase( context );

        platform = new Preferences( context ).getPlatform();

        // The platform test extends the LEFT JOIN's ON clause rather than forming a WHERE. Players
        // without a price on this platform still appear with null price columns, and prices for
        // other platforms never join in.
        baseQuery = baseQuery + " AND prz.Platform = '" + platform + "' ";
    }


    /**
     * This method, setTransactionSuccessful and endTransaction let a caller wrap many inserts in
     * one transaction. The last two skip a null or closed database.
     */
    public final void beginTransaction() {

        database.beginTransaction();
    }


    public final void endTransaction() {

        if( database != null ) {

            if( database.isOpen() ) {

                database.endTransaction();
            }
        }
    }


    public final void setTransactionSuccessful() {

        if( database != null ) {

            if( database.isOpen() ) {

                database.setTransactionSuccessful();
            }
        }
    }


    /**
     * Requires initPlayerInserter first. With a null helper the call throws, and that exception,
     * like any bind or insert failure, is only logged. bindTo returns the helper kept for the next
     * row.
     */
    public final void insertPlayer( PlayerRecord player ) {

        try {

            playerInserter.prepareForInsert();

            playerInserter = player.bindTo( playerInserter );

            playerInserter.execute();
        }
        catch( Exception e ) {

            Log.w( "error insert plr", e.getMessage() );
        }
    }


    /**
     * Same pattern as insertPlayer, using the Price helper, but failures are dropped without a
     * log.
     */
    public final void insertPrice( PlayerExtra extras ) {

        try {

            priceInserter.prepareForInsert();

            priceInserter = extras.bindTo( priceInserter );

            priceInserter.execute();
        }
        catch( Exception e ) {
        }
    }


    public final ArrayList<PlayerRecord> findPlayersByName( final String name ) {

        // Doubling single quotes keeps the name within the SQL string literal, and double quotes
        // are removed.
        String cleanName = name.replace( "'", "''" );
        cleanName = cleanName.replace( "\"", "" );

        ArrayList<PlayerRecord> list = null;
        PlayerRecord[] array = null;

        try {

            // querySql returns null when its query fails, so the loop throws and the catch makes
            // this method return null. The list getters below return an empty list instead.
            array = querySql( "where plr.DisplaySearchName = '" + cleanName + "' OR plr.CleanName = '" + cleanName + "' order by plr.DisplaySearchName" );

            list = new ArrayList<PlayerRecord>();

            for( PlayerRecord s : array ) {

                list.add( s );
            }
        }
        catch( Exception e ) {

            list = null;
        }

        return list;

    }


    public final ArrayList<PlayerRecord> getMyTeamPlayers() {

        ArrayList<PlayerRecord> myTeam;

        try {

            // The inner join keeps only players whose id is in MyTeam.
            PlayerRecord[] temp = querySql( "INNER JOIN MyTeam m ON m.ResourceId = plr.ResourceId order by plr.DisplaySearchName" );

            myTeam = new ArrayList<PlayerRecord>();

            for( PlayerRecord s : temp ) {

                myTeam.add( s );
            }
        }
        catch( Exception e ) {

            // A failed query gives an empty team rather than null.
            myTeam = new ArrayList<PlayerRecord>();
        }

        return myTeam;
    }


    public final ArrayList<PlayerRecord> getWishlistPlayers() {

        ArrayList<PlayerRecord> wishList;

        try {

            // Same as getMyTeamPlayers, with Wishlist as the filtering table.
            PlayerRecord[] temp = querySql( "INNER JOIN Wishlist m ON m.ResourceId = plr.ResourceId order by plr.DisplaySearchName" );

            wishList = new ArrayList<PlayerRecord>();

            for( PlayerRecord s : temp ) {

                wishList.add( s );
            }
        }
        catch( Exception e ) {

            wishList = new ArrayList<PlayerRecord>();
        }

        return wishList;

    }


    public final ArrayList<PlayerRecord> searchPlayers( final String name ) {

        // Besides quotes, semicolons and slashes are also removed before the text goes into two
        // LIKE patterns.
        String cleanName = name.replace( "'", "''" );
        cleanName = cleanName.replace( "\"", "" );
        cleanName = cleanName.replace( ";", "" );
        cleanName = cleanName.replace( "/", "" );

        Locale loc = Locale.getDefault();

        // Starting from an empty array means a failed query yields an empty list, never null.
        PlayerRecord[] array = new PlayerRecord[0];

        try {

            // Both sides are uppercased for a case-insensitive match. The % wrappers match the
            // text anywhere in either name, and LIMIT 30 caps the result.
            final String sql = baseQuery + " where UPPER(plr.DisplaySearchName) like '%" + cleanName.toUpperCase( loc ) + "%' OR UPPER(plr.CleanName) like '%" + cleanName.toUpperCase( loc ) + "%' order by plr.DisplaySearchName LIMIT 30";

            final Cursor cursor = database.rawQuery( sql, null );

            array = readPlayers( cursor );

            cursor.close();
        }
        catch( Exception e ) {
        }

        ArrayList<PlayerRecord> list = new ArrayList<PlayerRecord>();

        for( PlayerRecord s : array ) {

            list.add( s );
        }

        return list;

    }


    /**
     * Fills one PlayerRecord per row by column position, so the indexes must follow baseQuery's
     * select order. For example, index 28 is plr.BaseId and lands in heading, which
     * getOtherVersions reads. The array is sized from getCount up front.
     */
    private static PlayerRecord[] readPlayers( final Cursor cursor ) {

        PlayerRecord[] array = new PlayerRecord[cursor.getCount()];

        cursor.moveToFirst();

        int counter = 0;

        while( !cursor.isAfterLast() ) {

            PlayerRecord playerRecord = new PlayerRecord();

            // TODO: speed this up with constants

            // @formatter:off
            playerRecord.playerId          = cursor.getLong(    0);
            playerRecord.lastName          = cursor.getString(  2);
            playerRecord.firstName         = cursor.getString(  1);
            playerRecord.cardType          = cursor.getString(  3);
            playerRecord.rating            = cursor.getInt(     4);
            playerRecord.pace              = cursor.getInt(     5);
            playerRecord.shooting          = cursor.getInt(     6);
            playerRecord.passing           = cursor.getInt(     7);
            playerRecord.dribbling         = cursor.getInt(     8);
            playerRecord.defending         = cursor.getInt(     9);
            playerRecord.physical          = cursor.getInt(    10);
            playerRecord.weakFoot          = cursor.getInt(    11);
            playerRecord.skillMoves        = cursor.getInt(    12);
            playerRecord.height            = cursor.getInt(    13);
            playerRecord.weight            = cursor.getInt(    14);
            playerRecord.position          = cursor.getString( 15);
            playerRecord.nationality       = cursor.getString( 16);
            playerRecord.chemistry         = cursor.getInt(    17);
            playerRecord.league            = cursor.getString( 18);
            playerRecord.club              = cursor.getString( 19);
            playerRecord.sprintSpeed       = cursor.getInt(    20);
            playerRecord.agility           = cursor.getInt(    21);
            playerRecord.balance           = cursor.getInt(    22);
            playerRecord.bonusOne          = cursor.getInt(    23);
            playerRecord.bonusTwo          = cursor.getInt(    24);
            playerRecord.attackingWork     = cursor.getInt(    25);
            playerRecord.defensiveWork     = cursor.getInt(    26);
            playerRecord.crossing          = cursor.getInt(    27);
            playerRecord.heading           = cursor.getInt(    28);
            playerRecord.finishing         = cursor.getInt(    29);
            playerRecord.updatedAt         = cursor.getLong(   30);

            playerRecord.version           = cursor.getInt(    31);
            // @formatter:on

            playerRecord.extras = new PlayerExtra();

            // When the price read here is 0 or less, the record keeps an empty PlayerExtra instead
            // of getting the platform, count, timestamp and note columns.
            final int price = cursor.getInt( 32 );

            if( price > 0 ) {

                PlayerExtra pe = new PlayerExtra();
                pe.price = price;
                pe.label = cursor.getString( 33 );
                pe.count = cursor.getInt( 34 );
                pe.timestamp = cursor.getLong( 35 );
                pe.note = cursor.getString( 36 );
                playerRecord.extras = pe;
            }

            array[counter] = playerRecord;

            cursor.moveToNext();
            counter++;
        }

        return array;

    }


    /**
     * Prepends baseQuery and appends LIMIT 100, so sqlString must start with a join or where
     * clause. On any error it logs and returns null.
     */
    public final PlayerRecord[] querySql( final String sqlString ) {

        PlayerRecord[] array = null;

        try {

            final Cursor cursor = database.rawQuery( baseQuery + sqlString + " LIMIT 100", null );

            array = readPlayers( cursor );

            cursor.close();

        }
        catch( Exception e ) {

            Log.w( "PlayerDao.getPlayersBySqlString()", e.getMessage() );
        }

        return array;

    }


    public final PlayerRecord[] getOtherVersions( final PlayerRecord player ) {

        PlayerRecord[] array = null;

        try {

            // player.heading holds the BaseId column as read by readPlayers. The query finds every
            // other card sharing that base id, excluding the player itself, highest Ges first.
            final Cursor cursor = database.rawQuery( baseQuery + "where plr.BaseId =" + player.heading + " and plr.ResourceId <> " + player.playerId + " order by plr.Ges desc", null );
            array = readPlayers( cursor );
            cursor.close();
        }
        catch( Exception e ) {

            Log.w( "PlayerDao.getOtherVersionsOfPlayer()", e.getMessage() );
        }

        return array;

    }


    /**
     * countProPlayers, countPlayers and countPrices each read one count row and return 0 when the
     * query fails.
     */
    public final int countProPlayers() {

        int result = 0;

        try {

            final Cursor cursor = database.rawQuery( "Select count(ResourceId) from Player where IsProPlayer = 1", null );

            cursor.moveToFirst();

            result = cursor.getInt( 0 );

            cursor.close();
        }
        catch( Exception e ) {
        }

        return result;
    }


    public final int countPlayers() {

        int result = 0;

        try {

            final Cursor cursor = database.rawQuery( "Select count(ResourceId) from Player", null );

            cursor.moveToFirst();

            result = cursor.getInt( 0 );

            cursor.close();
        }
        catch( Exception e ) {
        }

        return result;
    }


    public final int countPrices() {

        int result = 0;

        try {

            final Cursor cursor = database.rawQuery( "Select count(ResourceId) from Price", null );

            cursor.moveToFirst();

            result = cursor.getInt( 0 );

            cursor.close();
        }
        catch( Exception e ) {
        }

        return result;
    }


    /**
     * Unlike deleteNonProPlayers, this delete has no try block, so a failure reaches the caller.
     */
    public final void deleteProPlayers() {

        database.delete( "Player", "IsProPlayer = 1", null );
    }


    public final void deleteNonProPlayers() {

        try {

            database.delete( "Player", "IsProPlayer = 0", null );
        }
        catch( Exception e ) {

            Log.w( "error delete all", e.getMessage() );
        }
    }


    /**
     * Clears prices for every platform, not only the one this instance uses.
     */
    public final void deleteAllPrices() {

        database.delete( "Price", null, null );
    }


    /**
     * Must run before insertPlayer. A failure here is logged and leaves the helper null.
     */
    public final void initPlayerInserter() {

        try {

            playerInserter = new DatabaseUtils.InsertHelper( database, "Player" );
        }
        catch( Exception e ) {

            Log.w( "initinserthelper exc", e.getMessage() );
        }
    }


    /**
     * Must run before insertPrice, and unlike initPlayerInserter, its errors propagate.
     */
    public final void initPriceInserter() {

        priceInserter = new DatabaseUtils.InsertHelper( database, "Price" );
    }

}
