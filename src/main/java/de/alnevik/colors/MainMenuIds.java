package de.alnevik.colors;

/**
 * List positions of the main menu entries, in the order MainMenuFragment adds them.
 */
public final class MainMenuIds 
{
	public static int playerSearch = 0;
	public static int advancedSearch = 1;
	public static int liveDb = 2;
	public static int myTeam = 3;
	public static int wishlist = 4;
	public static int help = 5;
	public static int upgrade = 6;
	public static int exit = 7;
}
