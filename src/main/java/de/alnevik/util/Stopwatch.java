/*
 * Measures elapsed milliseconds: start stores the current time, and stop returns the difference as
 * text like "(120 ms)" and zeroes the start again.
 */
package de.alnevik.util;

import java.util.Calendar;

/**
 * 
 * stopwatch feature, measures milliseconds between start and stop.
 * 
 *
 */
public final class Stopwatch 
{	
	private long startTime;

	public final void start()
	{
		this.startTime = 0;
		this.startTime = Calendar.getInstance().getTimeInMillis();
	}
	
	public final String stop()
	{
		final long stopTime =  Calendar.getInstance().getTimeInMillis();
		final String timetext = "(" + String.valueOf( stopTime - startTime ) + " ms)";
		this.startTime = 0;
		return timetext;
	} 
}
