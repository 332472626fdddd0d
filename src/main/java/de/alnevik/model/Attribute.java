/*
 * Pairs an attribute id with the key that decides its list and label.
 */
package de.alnevik.model;

public final class Attribute {
	public int attributeId;
	public String key;
}
