package de.alnevik.util;

import android.content.Context;

import com.google.gson.Gson;

import de.alnevik.R;
import de.alnevik.model.ItemCatalog;
import de.alnevik.model.PlayerDetails;
import de.alnevik.model.PlayerRecord;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 
 * util class to handle the player details.
 * 
 *
 */
public final class PlayerUtils 
{	
	/**
	 * helper method to get a localized string
	 * @param id given id of string
	 * @param context context to access the language resources from
	 * @return String with the read data
	 */
	public static String getLocalizedString( final String id, final Context context )
	{
		String text = "";
		try
		{
			final int stringresid = context.getResources().getIdentifier( context.getPackageName() + ":string/"+ id, null, null);
			text = context.getResources().getString( stringresid );
		}
		catch( Exception e )
		{
			// do nothing here
		}
		return text; 
	}

	/**
	 * @param player PlayerRecord that will be processed
	 * @param context context to access the language resources from
	 * @return PlayerDetails that is created from the given PlayerRecord
	 */
	public static PlayerDetails buildPlayerView( final PlayerRecord player, final Context context )
	{
		final PlayerDetails details = new PlayerDetails();

		details.id = player.playerId;
		details.name = player.lastName;
		details.league = getLocalizedString( "league." + player.skillMoves, context ); // league

		// team
		details.club = getLocalizedString( "team." + player.height, context ); // team

		details.nation = getLocalizedString( "nation." + player.weight, context );

		String focusString;
		if( player.chemistry == 0 )
		{
			focusString = "attributes.";
		}
		else
		{
			focusString = "attributes.gk.";
		}


		details.statLabel0 = getLocalizedString( focusString + "Attr1", context ); // attr1
		details.statLabel1 = getLocalizedString( focusString + "Attr2", context ); // attr2
		details.statLabel2 = getLocalizedString( focusString + "Attr3", context ); // attr3
		details.statLabel3 = getLocalizedString( focusString + "Attr4", context ); // attr4
		details.statLabel4 = getLocalizedString( focusString + "Attr5", context ); // attr5
		details.statLabel5 = getLocalizedString( focusString + "Attr6", context ); // attr6

		details.position = getLocalizedString( "position." + player.club, context ) + " / " + player.nationality; // position
		details.foot = getLocalizedString( "playerfoot." + player.position, context ); // foot

		details.height = player.agility;

		details.price = 0;

		details.age = DateUtils.yearsSince( player.updatedAt );

		if( player.extras != null )
		{
			if( player.extras.price == 0 ) // extras set, but no price? not enough data...
			{
				details.priceText = context.getString( R.string.singleplayer_notenoughdata );
				details.hasOldPrice = false;
			}
			else // full data available
			{
				details.priceText = "<b>" + new DecimalFormat().format( player.extras.price )+ " Coins</b>";
				details.lastUpdate = DateUtils.formatDate( player.extras.timestamp );
				final long timeinMS = player.extras.timestamp;

				final long enddate = Calendar.getInstance().getTimeInMillis();
				final Calendar startdate = Calendar.getInstance( TimeZone.getDefault() );
				startdate.setTimeInMillis( timeinMS );

				final Calendar calendarend = Calendar.getInstance( TimeZone.getDefault() );
				calendarend.setTimeInMillis( enddate );

				final Date startDate = startdate.getTime();
				final Date endDate = calendarend.getTime();

				final int diffInDays = (int) ( ( endDate.getTime() - startDate.getTime() ) / 86400000 );

				if( diffInDays > 6 )
				{
					details.hasOldPrice = true;
				}
				details.priceAgeDays = diffInDays;
				details.auctionCount = player.extras.count;
				details.priceInfo = player.extras.note;
			}

			// price
			details.price = player.extras.price;

		}

		return details;
	}

	/**
	 * helper to load base data from raw resources
	 * @param context that is required to access resources
	 * @return ItemCatalog that was loaded, null in case of error
	 */
	public static ItemCatalog loadBaseData( final Context context )
	{
		ItemCatalog dataset = null;
		try
		{
			final BufferedReader reader = new BufferedReader( new InputStreamReader( context.getResources().openRawResource( R.raw.basedata ) ) );
			dataset = new Gson().fromJson( reader, ItemCatalog.class );
			reader.close();
		}
		catch( Exception e )
		{
			// ignored, null is returned
		}
		return dataset;
	}
}
