/*
 * Holds one extra entry and binds its six fields, in declaration order, to InsertHelper columns 1
 * to 6, returning the same helper.
 */
package de.alnevik.model;

import android.database.DatabaseUtils.InsertHelper;

public class PlayerExtra {

	public long extraId;
	public String label;
	public int price;
	public int count;
	public long timestamp;
	public String note;
	
	public final InsertHelper bindTo(InsertHelper item)
	{
		final InsertHelper retVal = item;
		
		retVal.bind(1, extraId);
		retVal.bind(2, label);
		retVal.bind(3, price);
		retVal.bind(4, count);
		retVal.bind(5, timestamp);
		retVal.bind(6, note);
		
		return retVal;
	}
}
