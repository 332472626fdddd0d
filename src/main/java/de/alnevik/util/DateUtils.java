package de.alnevik.util;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 
 * very simple util with static methods relating to time and date.
 *
 */
public final class DateUtils 
{
	/**
	 * @param timeinMS given time in milliseconds
	 * @return String representing given date / time
	 */
	public static String formatDate( final long timeinMS )
	{
		final Calendar cal = Calendar.getInstance( TimeZone.getDefault() );
		cal.setTimeInMillis( timeinMS );		
		final DateFormat formatter = DateFormat.getDateTimeInstance( DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault() );
		final String formattedDate = formatter.format( cal.getTime() );
		return formattedDate.replace("2012", "12").replace("2013", "13").replace("2014", "14");
	}

	/**
	 * @param timeinMS given time in milliseconds
	 * @return number of passed years (of 365 days)
	 */
	public static int yearsSince( final long timeinMS )
	{
		final long t = Calendar.getInstance().getTimeInMillis() - timeinMS;
		final long years = t / 31536000000L;
		return (int) years;
	}

}
