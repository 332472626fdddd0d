package de.alnevik.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

/**
 * 
 * very simple utility class to get some data from accounts
 *
 */
public final class AccountUtils 
{
	/**
	 * @param context used to get account manager
	 * @return google account (first found, if many). Empty String in case of error.
	 */
	public static String getGoogleAccountName( final Context context ) 
	{
		try
		{
			final Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
			if (accounts.length > 0 && accounts[0].name != null && accounts[0].name.length() > 0 )
			{ 
				return accounts[0].name;
			}
		}
		catch( Exception e )
		{
			// ignored, an empty String is returned
		}
		return "";
	}
}
