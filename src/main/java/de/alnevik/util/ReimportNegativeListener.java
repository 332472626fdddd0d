/*
 * Handles the reimport dialog's "no" button: it only cancels the dialog, so no update activity is
 * started.
 */
package de.alnevik.util;

import android.content.DialogInterface;

/**
 *
 * listener that cancels the reimport dialog
 */
final class ReimportNegativeListener implements DialogInterface.OnClickListener 
{		
	final ReimportDialog owner;
	
	ReimportNegativeListener( final ReimportDialog owner )
	{
		this.owner = owner;
	}

	@Override
	public final void onClick( DialogInterface dialog, int id ) 
	{
		dialog.cancel();
	}

}
