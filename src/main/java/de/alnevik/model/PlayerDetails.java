package de.alnevik.model;

/**
 * The display values of one player, as PlayerUtils.buildPlayerView prepares them for the player
 * screen.
 */
public final class PlayerDetails {

	public long id;
	public String name;
	public String nation;
	public String club;
	public String league;
	public String position;
	public String foot;
	public int age;
	public int height;

	public String statLabel0;
	public String statLabel1;
	public String statLabel2;
	public String statLabel3;
	public String statLabel4;
	public String statLabel5;

	public int price;
	public String priceText;
	public boolean hasOldPrice;
	public String lastUpdate;
	public int auctionCount;
	public String priceInfo;
	public int priceAgeDays;
}
