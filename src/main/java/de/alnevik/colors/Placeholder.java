/*
 * An empty final class with no fields or methods.
 */
package de.alnevik.colors;

public final class Placeholder 
{
}
