/*
 * Reads and writes the app's settings in the default SharedPreferences of the Context given to the
 * constructor. Each getter re-fetches that SharedPreferences into prefs before reading. Each
 * setter uses prefs as it stands, opens an editor, puts its values and commits, which writes
 * synchronously; the returned success flag is ignored. Missing keys fall back to the default given
 * in each getter, such as 0 for timestamps and counters.
 */
package de.alnevik.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Container for the values being stored in Preferences.
 * 
 */
public final class Preferences {
	
	/**
	 * prefs is set here so that setters work before any getter has run.
	 */
	public Preferences(Context context) {
		this.context = context;
		this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}
	
	private Context context;
	private SharedPreferences prefs;
	
	/**
	 * Returns the pro or the free trading-info timestamp depending on "isdirty". 0 means
	 * nothing was stored.
	 */
	public final long getLastModifiedTradingInfo() {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		final boolean isProVersion = prefs.getBoolean("isdirty", false);
		if (isProVersion)
			return prefs.getLong("lastmodifiedtradinginfopro", 0);
		else
			return prefs.getLong("lastmodifiedtradinginfofree", 0);
	}
	
	public final int getRegisterStatus() {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// With no stored value this reports 1, not 0.
		return prefs.getInt("registerstatus", 1);
	}
	
	public final void setRegisterStatus(int i) {
		final SharedPreferences.Editor edit = prefs.edit();
		edit.putInt("registerstatus", i);
	    edit.commit();
	}
	
	/**
	 * Zeroes all four timestamps in one commit, so every last-modified getter afterwards reads as
	 * if nothing had been stored.
	 */
	public final void resetLastModified() {
		final SharedPreferences.Editor edit = prefs.edit();
		edit.putLong("lastmodifiedplayerbase", 0);
		edit.putLong("lastmodifiedplayerbaseif", 0);
		edit.putLong("lastmodifiedtradinginfofree", 0);
		edit.putLong("lastmodifiedtradinginfopro", 0);
	    edit.commit();
	}
	
	public final boolean isOffline() {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// False until setOffline(true) has been stored.
		return prefs.getBoolean("isoffline", false);
	}
	
	public final void setOffline(boolean offline) {
		final SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean("isoffline", offline);
	    edit.commit();
	}

	public final long getLastModifiedPlayerBase() {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getLong("lastmodifiedplayerbase", 0);
	}
	
	public final void setLastModifiedPlayerBase(long timestamp) {
		final SharedPreferences.Editor edit = prefs.edit();
		edit.putLong("lastmodifiedplayerbase", timestamp);
	    edit.commit();
	}
	
	public final long getLastModifiedPlayerBaseIf() {
		// Kept separately from lastmodifiedplayerbase; resetLastModified clears both.
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getLong("lastmodifiedplayerbaseif", 0);
	}
	
	public final void setLastModifiedPlayerBaseIf(long timestamp) {
		final SharedPreferences.Editor edit = prefs.edit();
		edit.putLong("lastmodifiedplayerbaseif", timestamp);
	    edit.commit();
	}
	
	public final void setDisplayOnlineText(String output) {
		final SharedPreferences.Editor edit = prefs.edit();
		edit.putString("displayonlinetext", output);
	    edit.commit();
	}
	
	public final String getDisplayOnlineText() {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// An empty string when nothing has been stored.
		return prefs.getString("displayonlinetext", "");
	}
	
	public final String getEmail() {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getString("email", "");
	}
	
	public final void setEmail(String email) {
		final SharedPreferences.Editor edit = prefs.edit();
		edit.putString("email", email);
	    edit.commit();
	}
	
	public final void setPrice(String price) {
		final SharedPreferences.Editor edit = prefs.edit();
		edit.putString("price", price);
	    edit.commit();
	}
	
	public final String getPrice() {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Returns "1 EUR" until setPrice stores a value.
		return prefs.getString("price", "1 EUR");
	}
	
	public final void setVersionNumberGooglePlay(int number) {
		final SharedPreferences.Editor edit = prefs.edit();
		edit.putInt("versionnumbergoogleplay", number);
	    edit.commit();
	}
	
	public final void setTotwEdition(int edition) {
		final SharedPreferences.Editor edit = prefs.edit();
		edit.putInt("totwedition", edition);
	    edit.commit();
	}
	
	public final int getVersionNumberGooglePlay() {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// 0 until setVersionNumberGooglePlay has run.
		return prefs.getInt("versionnumbergoogleplay", 0);
	}
	
	public final long getLastModifiedTradingInfoFree() {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getLong("lastmodifiedtradinginfofree", 0);
	}
	
	public final void setLastModifiedTradingInfoFree(long timestamp) {
		final SharedPreferences.Editor edit = prefs.edit();
		edit.putLong("lastmodifiedtradinginfofree", timestamp);
	    edit.commit();
	}
	
	public final long getLastModifiedTradingInfoPro() {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getLong("lastmodifiedtradinginfopro", 0);
	}
	
	public final void setLastModifiedTradingInfoPro(long timestamp) {
		final SharedPreferences.Editor edit = prefs.edit();
		edit.putLong("lastmodifiedtradinginfopro", timestamp);
	    edit.commit();
	}
	
	public final String getPlatform() {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The platform is stored as a string, and "0" is returned when none is set.
		return prefs.getString("pref_platform","0");
	}
	
	/**
	 * The same flag that getLastModifiedTradingInfo uses to choose the pro timestamp over the free
	 * one.
	 */
	public final boolean isDirty() {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getBoolean("isdirty", false);
	}
	
	public final void setPerformance(String performance) {
		final SharedPreferences.Editor edit = prefs.edit();
		edit.putString("performance", performance);
	    edit.commit();
	}
	
	public final String getPerformance() {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getString("performance", "");
	}
	
	/**
	 * A null argument throws NullPointerException when it is unboxed for putBoolean.
	 */
	public final void setDirty(Boolean isDirty) {
		final SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean("isdirty", isDirty);
	    edit.commit();
	}
	
	public final void incrementStartupCounter() {
		final SharedPreferences.Editor edit = prefs.edit();
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The editor comes from prefs before the re-fetch. The stored count is read and written
		// back plus one, so the first call stores 1.
		edit.putInt("startupcounter", prefs.getInt("startupcounter", 0) + 1);
	    edit.commit();
	}
	
	public final int getStartupCounter() {
		this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
		return this.prefs.getInt("startupcounter", 0);
	}
	
	public final boolean shouldDisplayRateApp() {
		this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
		// Defaults to true, so the prompt keeps showing until hideRateApp stores false.
		return this.prefs.getBoolean("displayrateapp", true);
	}
	
	public final void hideRateApp() {
		final SharedPreferences.Editor edit = this.prefs.edit();
		edit.putBoolean("displayrateapp", false);
	    edit.commit();
	}
	
}
