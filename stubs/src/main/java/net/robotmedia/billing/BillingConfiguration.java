/*
 * Stand-in for the in-app billing library, which no registry serves: only what this app uses.
 * The app's billing settings, handed to a_2.a(BillingConfiguration). This stand-in checks no
 * signed answers, so it asks the configuration for nothing.
 */
package net.robotmedia.billing;

public interface BillingConfiguration {
}
