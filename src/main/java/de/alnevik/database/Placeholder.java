/*
 * An empty final class with no members and no behaviour.
 */
package de.alnevik.database;

public final class Placeholder {
}
