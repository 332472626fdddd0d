/*
 * Handles the reimport dialog's "yes" button. It asks UpdatePlanner, built from the dialog's
 * config and preferences, for a full update plan. It then serializes the plan to JSON as the
 * "workitems" extra and starts UpdateActivity with its question dialog turned off.
 */
package de.alnevik.util;

import android.content.DialogInterface;
import android.content.Intent;

import com.google.gson.Gson;

import de.alnevik.activities.UpdateActivity;
import de.alnevik.prefs.Preferences;
import de.alnevik.sync.UpdatePlanner;

/**
 *
 * listener that starts the full reimport
 */
final class ReimportPositiveListener implements DialogInterface.OnClickListener 
{		
	final ReimportDialog owner;
	
	ReimportPositiveListener( final ReimportDialog owner )
	{
		this.owner = owner;
	}
	
	@Override
	public final void onClick( DialogInterface dialog, int id ) 
	{
		final Intent intent = new Intent(owner.context, UpdateActivity.class );
		intent.putExtra( "showquestiondialog", false );
		final UpdatePlanner planner = new UpdatePlanner( owner.config, new Preferences( owner.context ) );
		intent.putExtra( "workitems", new Gson().toJson( planner.planFullUpdate() ) );
		owner.context.startActivity( intent );
	}
}
