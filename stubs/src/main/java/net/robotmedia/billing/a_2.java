/*
 * Stand-in for the in-app billing library, which no registry serves: only what this app uses.
 * The billing controller. It answers unpaid: a purchase request records nothing, and a purchase
 * is recorded only by a test's own call to recordPurchase. Support is answered per
 * setBillingSupported (supported until a test says otherwise). What it records is kept in the
 * app's own preferences, and observers hear only of events in their own app.
 */
package net.robotmedia.billing;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.robotmedia.billing.b.c;
import net.robotmedia.billing.b.d;

public final class a_2 {
	private static final String PREFERENCES = "billing_stand_in";
	private static final String SUPPORTED = "supported";
	private static final String RESTORED = "restored";
	private static final String PURCHASED = "purchased";

	private static final List<net.robotmedia.billing.a.a> observers = new ArrayList<net.robotmedia.billing.a.a>();

	private a_2() {
	}

	/** Takes the app's billing settings; see BillingConfiguration. */
	public static void a(BillingConfiguration configuration) {
	}

	/** Registers an observer. */
	public static void a(net.robotmedia.billing.a.a observer) {
		observers.add(observer);
	}

	/** Unregisters an observer. */
	public static void b(net.robotmedia.billing.a.a observer) {
		observers.remove(observer);
	}

	/** Checks whether billing is supported; the observers get the answer. */
	public static void a(Context context) {
		boolean supported = preferences(context).getBoolean(SUPPORTED, true);
		for (net.robotmedia.billing.a.a observer : observersOf(context)) {
			observer.a(supported);
		}
	}

	/** Requests the purchase of an item: nothing is bought, and the observers hear so. */
	public static void b(Context context, String itemId) {
		for (net.robotmedia.billing.a.a observer : observersOf(context)) {
			observer.b();
		}
	}

	/** Restores the transactions: what was recorded stays and is read by b(Context). */
	public static void c(Context context) {
		preferences(context).edit().putBoolean(RESTORED, true).commit();
		for (net.robotmedia.billing.a.a observer : observersOf(context)) {
			observer.c();
		}
	}

	/** The recorded transactions. */
	public static List<c> b(Context context) {
		List<c> transactions = new ArrayList<c>();
		for (String itemId : preferences(context).getStringSet(PURCHASED, new HashSet<String>())) {
			transactions.add(new c(itemId, d.PURCHASED));
		}
		return transactions;
	}

	public static boolean isRestored(Context context) {
		return preferences(context).getBoolean(RESTORED, false);
	}

	/** For tests only: records a purchase of the item and tells the observers. */
	public static void recordPurchase(Context context, String itemId) {
		Set<String> purchased = new HashSet<String>(preferences(context).getStringSet(PURCHASED, new HashSet<String>()));
		purchased.add(itemId);
		preferences(context).edit().putStringSet(PURCHASED, purchased).commit();
		for (net.robotmedia.billing.a.a observer : observersOf(context)) {
			observer.a();
		}
	}

	/** For tests only: sets the answer to the support check. */
	public static void setBillingSupported(Context context, boolean supported) {
		preferences(context).edit().putBoolean(SUPPORTED, supported).commit();
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	private static List<net.robotmedia.billing.a.a> observersOf(Context context) {
		List<net.robotmedia.billing.a.a> found = new ArrayList<net.robotmedia.billing.a.a>();
		for (net.robotmedia.billing.a.a observer : observers) {
			if (observer.getApplicationContext() == context.getApplicationContext()) {
				found.add(observer);
			}
		}
		return found;
	}
}
