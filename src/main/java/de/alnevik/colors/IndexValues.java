package de.alnevik.colors;

public final class IndexValues 
{
	public static int first = 0;
	public static int second = 1;
	public static int third = 2;
	public static int fourth = 3;
}
