/*
 * Holds three shared color ints, parsed once from hex strings when the class loads.
 */
package de.alnevik.colors;

import android.graphics.Color;

public final class ColorValues 
{
	public static int black = Color.parseColor("#000000");
	public static int white = Color.parseColor("#FFFFFF");   
	public static int accent = Color.parseColor("#d65255");
}
