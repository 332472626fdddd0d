/*
 * Stand-in for the in-app billing library, which no registry serves: only what this app uses.
 * The state of a transaction.
 */
package net.robotmedia.billing.b;

public enum d {
	PURCHASED
}
