package de.alnevik.util;

import java.lang.reflect.Array;

public final class ArrayUtils 
{
	/**
	 * @return a new array with the given element in front of the elements of orig
	 */
	public static <T> T[] prepend( T[] orig, T element )
	{   
		@SuppressWarnings("unchecked")
		final T[] result = (T[])Array.newInstance( orig.getClass().getComponentType(), orig.length + 1 );
		System.arraycopy( orig, 0, result, 1, orig.length );
		result[0] = element;
		return result;    
	}
}
