/*
 * A team id with its league id, which loadTeamsInLeague filters on.
 */
package de.alnevik.model;

public final class Team {
	public int teamId;
	public int leagueId;
}
