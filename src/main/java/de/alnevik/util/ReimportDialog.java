/*
 * Shows a yes/no dialog asking whether to reimport the database. When the loaded configuration is
 * missing or has a zero timestamp, it shows only a short "Offline" toast instead. The dialog is
 * not cancelable, and its two listeners receive this object to reach the context and config.
 */
package de.alnevik.util;

import android.content.Context;

import de.alnevik.R;
import de.alnevik.model.AppConfig;

import org.holoeverywhere.app.AlertDialog;
import org.holoeverywhere.widget.Toast;

public final class ReimportDialog 
{
	Context context;
	AppConfig config = new AppConfig().load();
	public ReimportDialog( final Context ctx )
	{
		this.context = ctx;
		if( config == null || config.timestamp == 0 )
		{
			Toast.makeText( context, "Offline ;-(", Toast.LENGTH_SHORT ).show();
		}
		else
		{
			final AlertDialog.Builder builder = new AlertDialog.Builder( context );
			builder.setTitle("Reimport DB");
			builder.setMessage( context.getString(R.string.helpactivity_startreimport )).setCancelable( false )
			.setPositiveButton( context.getString(android.R.string.yes), new ReimportPositiveListener( this ) )
			.setNegativeButton( context.getString(android.R.string.no), new ReimportNegativeListener( this ) );
			final AlertDialog alert = builder.create();
			alert.show();
		}		
	}
}
