/*
 * Dialog button listener that does nothing, so pressing the button only lets the dialog close as
 * it normally would.
 */
package de.alnevik.activities;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {

	final PriceInfoClickListener owner;

	NoOpClickListener(final PriceInfoClickListener priceInfoClickListener) {
		this.owner = priceInfoClickListener;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// nothing
	}
}
