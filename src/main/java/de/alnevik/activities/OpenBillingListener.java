/*
 * Click handler that builds an explicit intent from the MainFragment's context field and starts
 * BillingActivity through the fragment's startActivity.
 */
package de.alnevik.activities;

import android.content.Intent;
import android.view.View;

/**
 * The {@link View.OnClickListener} used to start {@link BillingActivity}.
 */
final class OpenBillingListener implements View.OnClickListener
{
	final MainFragment fragment;

	OpenBillingListener(MainFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v)
	{
		Intent intent = new Intent(fragment.context, BillingActivity.class);
		fragment.startActivity(intent);
	}
}
