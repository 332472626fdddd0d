/*
 * Runs on a background thread, sending the owner's email, password, language and custom-mail flag
 * to the registration web service and mapping the reply to a register status.
 * RegistrationManager.register sets those fields, starts and joins the thread, then stores
 * getResult as the register status. It saves the email only when that status is 23.
 */
package de.alnevik.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * 
 *	register thread 
 * 
 */
final class RegisterThread extends Thread 
{
	/** result */
	private int result;
	
	/**
	 * Holds the registration fields read by run; they must be set before start is called.
	 */
	final RegistrationManager owner;
	
	/** constructor */
	public RegisterThread( final RegistrationManager owner )
	{
		super();
		this.owner = owner;
	}

	/** @return int with result */ 
	public final int getResult()
	{
		return this.result;
	}
	
	/** {@inheritDoc} */
	@Override
	public final void run()
	{
		try 
		{
			// The boolean becomes "1" or "0". Each text value is URL-encoded as UTF-8, and a null
			// one is sent as "null" by String.valueOf.
			final String custMail = ( owner.customMail ? "1" : "0" );
			final String url = "https://www.registration.example/Reg/R?email=" + URLEncoder.encode( String.valueOf( owner.email ), "UTF-8" )
					+ "&password=" + URLEncoder.encode( String.valueOf( owner.password ), "UTF-8" )
					+ "&p=a&lang=" + URLEncoder.encode( String.valueOf( owner.language ), "UTF-8" )
					+ "&custommail=" + custMail + "&v=14";
			final BasicHttpParams httpParameters = new BasicHttpParams();
			// Set the timeout in milliseconds until a connection is established.
			// The default value is zero, that means the timeout is not used.
			final int timeoutConnection = 5000;
			HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
			final HttpClient client = new DefaultHttpClient( httpParameters );
			final HttpGet request = new HttpGet();
			request.setURI( new URI( url ) );
			final HttpResponse response = client.execute(request);
			final HttpEntity entity = response.getEntity();
			final InputStream is = entity.getContent();
			final BufferedReader reader = new BufferedReader( new InputStreamReader( is, "UTF-8" ), 8 );
			final StringBuilder sb = new StringBuilder();
			String line = null;
			while( (line = reader.readLine()) != null )
			{
				sb.append( line );
			}
			is.close();
			final int returnCode = Integer.parseInt( sb.toString()  );
			// A reply of exactly 1 maps to 23. Any other number, a non-numeric body or a network
			// failure caught below gives 1.
			if( returnCode == 1 )
			{
				result = 23;
			}
			else
			{
				result = 1;
			}
		} 
		catch (Exception e) 
		{
			result = 1;
		}
		
	}
}
