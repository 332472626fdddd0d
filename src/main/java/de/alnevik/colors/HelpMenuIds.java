package de.alnevik.colors;

/**
 * List positions of the help entries, in the order HelpFragment adds them.
 */
public final class HelpMenuIds 
{
	public static int feedback = 0;
	public static int facebook = 1;
	public static int reimport = 2;
	public static int performanceData = 3;
	public static int changelog = 4;
}
