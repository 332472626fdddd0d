package de.alnevik.colors;

/**
 * The kinds of update item: the player base, the pro players (IF/TOTS/MOTM), and the prices of the
 * free and the pro version.
 */
public final class IndexValues 
{
	public static int playerBasic = 0;
	public static int playerPro = 1;
	public static int tradingInfoFree = 2;
	public static int tradingInfoPro = 3;
}
