/*
 * A rating id and its label key; loadRatings shows at most four.
 */
package de.alnevik.model;

public final class Rating {
	public int ratingId;
	public String key;
}
