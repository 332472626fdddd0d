package de.alnevik.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 
 * util class to read resources
 *
 */
public final class ResourceReader 
{
	/**
	 * 
	 * @param id resource id
	 * @param context context to access to
	 * @return String with the read data
	 */
	public static String readRawResource( final int id, final Context context )
	{
		final StringBuilder body = new StringBuilder();
		try 
		{
			final InputStream inputStream = context.getResources().openRawResource( id );
			final BufferedReader in = new BufferedReader( new InputStreamReader( inputStream ) );
			String nextLine;
			while ((nextLine = in.readLine()) != null) 
			{
				body.append(nextLine + "\n");
			}
			in.close();
		}
		catch (Exception e) 
		{
			body.append("Error :-(" + e.getMessage() );
		}

		return body.toString();
	}
}
