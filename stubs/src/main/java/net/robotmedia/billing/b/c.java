/*
 * Stand-in for the in-app billing library, which no registry serves: only what this app uses.
 * A transaction: e is the item id, f its state.
 */
package net.robotmedia.billing.b;

public class c {
	public final String e;
	public final d f;

	public c(String itemId, d state) {
		this.e = itemId;
		this.f = state;
	}
}
