package de.alnevik.activities;

import android.view.View;

import net.robotmedia.billing.a_2;

/**
 * Listener for the button which starts the billing logic.
 */
final class ProVersionClickListener implements View.OnClickListener {
	final BillingActivity activity;
	
	ProVersionClickListener(BillingActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Uses the application context the activity holds, not the clicked view's context. The key
	 * "proversion" is fixed here.
	 */
	@Override
	public final void onClick(View v) {
		a_2.b(activity.appContext, "proversion");
	}

}
