/*
 * Stand-in for the in-app billing library, which no registry serves: only what this app uses.
 * The observer that a_2 tells about billing events:
 *   a(boolean) the answer to a_2.a(Context), whether billing is supported;
 *   a()        the recorded purchases changed;
 *   b()        a purchase request was answered without a purchase;
 *   c()        the transactions were restored (a_2.c(Context)).
 * e() tells whether the transactions have been restored already for this app.
 */
package net.robotmedia.billing.a;

import android.app.Activity;
import android.content.Context;

import net.robotmedia.billing.a_2;

public abstract class a {
	private final Activity activity;

	public a(Activity activity) {
		this.activity = activity;
	}

	public final Context getApplicationContext() {
		return activity.getApplicationContext();
	}

	public boolean e() {
		return a_2.isRestored(activity);
	}

	public abstract void a(boolean supported);

	public abstract void a();

	public abstract void b();

	public abstract void c();
}
