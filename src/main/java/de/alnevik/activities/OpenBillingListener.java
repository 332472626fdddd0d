package de.alnevik.activities;

import android.content.Intent;
import android.view.View;

/**
 * The {@link View.OnClickListener} used to start {@link BillingActivity}.
 */
final class OpenBillingListener implements View.OnClickListener
{
	final MainFragment activity;

	/**
	 * Keeps the fragment so the intent can be built from its context and started through the
	 * fragment itself.
	 */
	OpenBillingListener(MainFragment activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		Intent intent = new Intent(activity.context, BillingActivity.class);
		activity.startActivity(intent);
	}
}
