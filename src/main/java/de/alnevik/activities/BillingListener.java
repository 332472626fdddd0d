package de.alnevik.activities;

import net.robotmedia.billing.BillingConfiguration;

/**
 * The billing settings BillingActivity hands to the billing controller. The billing service here
 * checks no signed answers, so no key is given.
 */
final class BillingListener implements BillingConfiguration {
	final BillingActivity activity;

	BillingListener(BillingActivity billingActivity) {
		this.activity = billingActivity;
	}
}
