/*
 * Holds pairs of color ints, parsed once from hex strings. In each pair the first color is the
 * lighter and the second the darker. The fields are public, static and not final, so any caller
 * can replace an array or change its elements.
 */
package de.alnevik.colors;

import android.graphics.Color;

public final class GradientColors 
{
	public static int[] yellowGradient = { Color.parseColor("#E7D15E"),
		Color.parseColor("#D4BC40") };
	public static int[] silverGradient = { Color.parseColor("#D3D8DC"),
		Color.parseColor("#AEB4B8") };
	public static int[] bronzeGradient = { Color.parseColor("#B7883E"),
		Color.parseColor("#9A6B22") };
	public static int[] darkGradient = { Color.parseColor("#4B4B4B"),
		Color.parseColor("#000000") };
	public static int[] blueGradient = { Color.parseColor("#4980B6"),
		Color.parseColor("#2D6398") };
	public static int[] orangeGradient = { Color.parseColor("#FF9147"),
		Color.parseColor("#FF7D24") };
}
