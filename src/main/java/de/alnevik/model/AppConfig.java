package de.alnevik.model;

/**
 * The app config that AppInfoLoader reads from the config server with Gson: field names are the
 * JSON keys.
 */
public final class AppConfig {

	public long timestamp;
	public String defaultPrice;
	public String proFlag;
	public String onlineTextDeFree;
	public String onlineTextEnFree;
	public String onlineTextDePro;
	public String onlineTextEnPro;
	public String priceDe;
	public String priceEn;
	public long playerBasicVersion;
	public long playerProVersion;
	public long tiFreeVersion;
	public int versionNumberGooglePlay;

	/**
	 * Downloads the config on its own thread and waits for it. Returns null when offline or when
	 * the download or parsing fails.
	 */
	public final AppConfig load() {
		final AppInfoLoader loader = new AppInfoLoader(this);
		loader.start();
		try {
			loader.join();
		} catch (final InterruptedException e) {
			return null;
		}
		return loader.getResult();
	}
}
