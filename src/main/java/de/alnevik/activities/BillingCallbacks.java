/*
 * Forwards events from the billing base class to BillingActivity: a(boolean) passes the support
 * flag to onBillingSupported, a() calls refreshPurchases, and b() and c() call static
 * BillingActivity helpers.
 */
package de.alnevik.activities;

import android.app.Activity;

/**
 * The callback object used to handle events.
 */
final class BillingCallbacks extends net.robotmedia.billing.a.a
{
	final BillingActivity billingActivity;

	/**
	 * The Activity goes to the base class, while the BillingActivity is kept as the target of the
	 * forwarded instance calls.
	 */
	BillingCallbacks(BillingActivity billingActivity, Activity activity)
	{
		super(activity);
		this.billingActivity = billingActivity;
	}

	@Override
	public final void a(boolean supported)
	{
		billingActivity.onBillingSupported(supported);
	}
	
	@Override
	public final void a()
	{
		billingActivity.refreshPurchases();
	}
	
	@Override
	public final void b()
	{
		BillingActivity.noOp();
	}
	
	@Override
	public final void c()
	{
		BillingActivity.noOpAlt();
	}
}
