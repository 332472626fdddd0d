package de.alnevik.util;

import android.content.Context;
import android.util.Log;

import de.alnevik.prefs.Preferences;

/**
 * 
 * registration manager for user
 *
 */
public final class RegistrationManager 
{
	/** used for registration details */
	String email;	
	
	/** used for registration details */
	String password;
	
	/** used for registration details */
	String language;

	/** used for registration details */
	boolean customMail;
	
	/** used to access the preferences */
	private Context context;

	public final int loadRegistration( final Context ctx )
	{
		this.context = ctx;
		int result = 0;
		final Preferences prefs = new Preferences(this.context);
		if( prefs.getEmail().length() > 0 )
		{
			this.email = prefs.getEmail();
			// a registration email is already stored, so status is set to REG
			result = 1;
			prefs.setRegisterStatus( 23 );
		}
		else
		{
			this.email = AccountUtils.getGoogleAccountName( this.context );

			try 
			{
				final IsRegisteredThread regThread = new IsRegisteredThread(this);
				regThread.start();
				regThread.join();
				result = regThread.getResult();
			} 
			catch (Exception e) 
			{
				result = 0;
			}

			if( result == 1 )
			{
				prefs.setRegisterStatus( 23 );
				prefs.setEmail( email );
			}
		}
		return result;
	}
	
	/**
	 * using the stored email, check whether the user is registered at the webservice
	 * @param ctx context that is required to load the preferences from
	 * @return boolean, true if current user is registered 
	 */
	public final boolean isUserRegistered(final Context ctx )
	{
		boolean result = false;
		try 
		{
			this.email = new Preferences(ctx).getEmail(); 
			if( this.email.length() == 0  )
			{
				result = false;
			}
			else
			{
				final UserStatusThread t1 = new UserStatusThread(this);
				t1.start();
				t1.join();
				result = t1.getResult();
			}
		} 
		catch (Exception e) 
		{
			result = false;
		}
		return result;
	}
	
	public final boolean register( final Context ctx, final String emailInput, final String passwordInput, final String langInput, final boolean customEmailInput )
	{
		this.email = emailInput;
		this.password = passwordInput;
		this.language = langInput;
		this.customMail = customEmailInput;
		boolean result = true;
		int registerStatus = 0;
		if( this.email == null )
		{
			result = false;
		}
		else
		{
			try 
			{
				final RegisterThread t1 = new RegisterThread(this);
				t1.start();
				t1.join();
				registerStatus = t1.getResult();
			} 
			catch (Exception e) 
			{
				registerStatus = 1;
			}
			Log.w("setregisterstatus", "for " + emailInput + " to " + registerStatus );
			new Preferences( ctx ).setRegisterStatus( registerStatus );
			if( registerStatus == 23 )
			{
				new Preferences( ctx ).setEmail( emailInput );
				result = true;
			}
			else
			{
				result = false;
			}
		}
		return result;
	}
	
	
}
