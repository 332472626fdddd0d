/*
 * Turns the id lists held in the public fields into ListItem arrays for selection lists, with each
 * label looked up through PlayerUtils.getLocalizedString using the Context passed in. Every load
 * method first stores that Context in the context field, which makeLabeledItem reads instead of
 * taking a parameter. Nation, league, team and per-league results are sorted by label, while
 * attribute, rating and edition results keep list order. The fields must be filled before a load
 * call, since the sizes are read outside any try.
 */
package de.alnevik.model;

import android.content.Context;

import de.alnevik.util.PlayerUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Container for information used to fill lists that display data used for player searches and data input.
 * 
 */
public class ItemCatalog {
	
	public ArrayList<League> leagues;
	public ArrayList<Team> teams;
    public ArrayList<Edition> editions;
    public List<Integer> nationIds;
    public ArrayList<Attribute> attributes;
    public ArrayList<Rating> ratings;
	
    public Context context;
    
    public ItemCatalog() {
    }

	public final ListItem[] loadNations(Context context) {
		this.context = context;
    	final ListItem[] nations = new ListItem[nationIds.size()];
    	
    	int i = 0;
		for (Integer nation : nationIds)
			try {
				nations[i] = new ListItem();
				nations[i].id = nation;
				nations[i].label = PlayerUtils.getLocalizedString("nation." + nation, context);
				// i advances only after the lookup succeeds, so a failing nation's slot is reused
				// by the next one.
				i++;
			} catch (Exception e) {
				continue;
			}
		
		Arrays.sort(nations);
		return nations;
    }
	
	/**
	 * Fills at most 9 slots. The outfield list gets attributes whose key lacks "attributes.gk". The
	 * goalkeeper list gets those lacking "attributes.Attr". Slots that are not filled stay null.
	 */
	public final ListItem[] loadAttributes(Context context, boolean outfield) {
		this.context = context;
    	final ListItem[] attrs = new ListItem[9];
    	try {
    		int i = 0;
	    	for (Attribute attr: attributes) {
	    		// Example: a key containing "attributes.gk" lands only in the goalkeeper list, one
	    		// containing "attributes.Attr" only in the outfield list, and a key with neither
	    		// lands in both.
	    		if (outfield && !attr.key.contains("attributes.gk")) {
					attrs[i] = new ListItem();
					attrs[i].id = attr.attributeId;
					attrs[i].label = PlayerUtils.getLocalizedString(attr.key, context);
					i++;
	    		} else if (!outfield && !attr.key.contains("attributes.Attr")) {
					attrs[i] = new ListItem();
					attrs[i].id = attr.attributeId;
					attrs[i].label = PlayerUtils.getLocalizedString(attr.key, context);
					i++;
	    		}
	    	}
    	} catch (Exception e) {
    		// do nothing
    	}
    	// A tenth match overruns the array and throws; the catch keeps the nine already filled.
    	return attrs;
    }
	
	public final ListItem[] loadRatings(Context context) {
		this.context = context;
    	// Room for four ratings; a fifth throws inside the try, leaving the first four in list
    	// order.
    	final ListItem[] attrs = new ListItem[4];
    	try {
    		int i = 0;
	    	for (Rating rating: ratings) {
				attrs[i] = new ListItem();
				attrs[i].id = rating.ratingId;
				attrs[i].label = PlayerUtils.getLocalizedString(rating.key, context);
				i++;
	    	}
    	} catch (Exception e) {
    		// do nothing
    	}
    	return attrs;
    }
	
	public final ListItem[] loadLeagues(Context context) {
		this.context = context;
    	final ListItem[] lgs = new ListItem[leagues.size()];
    	int i = 0;
		for (League league : leagues)
			try {
				lgs[i] = makeLabeledItem(league.leagueId, "league.");
				i++;
			} catch (Exception e) {
				continue;
			}
		
		Arrays.sort(lgs);
		return lgs;
    }
    
    public final ListItem[] loadTeams(Context context) {
    	this.context = context;
    	final ListItem[] tms = new ListItem[teams.size()];
    	int i = 0;
		for (Team team : teams)
			try {
				tms[i] = makeLabeledItem(team.teamId, "team.");
				i++;
			} catch (Exception e) {
				continue;
			}
		
		Arrays.sort(tms);
		return tms;
    }
	
	public final ListItem[] loadEditions(Context context) {
		this.context = context;
		final ListItem[] eds = new ListItem[editions.size()];
    	int i = 0;
		for (Edition edition : editions)
			try {
				final ListItem item = new ListItem();
				item.id = edition.editionId;
				// Ids up to 4 get their key looked up; higher ids show the key text itself as the
				// label.
				if (edition.editionId <= 4)
					item.label = PlayerUtils.getLocalizedString(edition.key, context);
				else
					item.label = edition.key;
				eds[i] = item;
				i++;
			} catch (Exception e) {
				continue;
			}

		// Returned unsorted, in the order of editions.
		return eds;
	}
	
	private ListItem makeLabeledItem(int id, String prefix) {
		final ListItem item = new ListItem();
		item.id = id;
		// Example: prefix "team." and id 7 give the lookup key "team.7".
		item.label = PlayerUtils.getLocalizedString(prefix + id, context);
		return item;
	}

	public final ListItem[] loadTeamsInLeague(Context context, int forLeague) {
		this.context = context;
    	// A list leaves no empty slots in the result; an exception ends the scan but keeps the
    	// teams found so far.
    	final List<ListItem> tms = new ArrayList<ListItem>();
		try
		{
			for (Team team : teams) {
				if (team.leagueId == forLeague) {
					final ListItem item = new ListItem(team.teamId, PlayerUtils.getLocalizedString("team."+team.teamId, context));
					tms.add(item);
				}
			}
			
		} catch (Exception e) {
			// do nothing
		}
		
		final ListItem[] main = tms.toArray(new ListItem[tms.size()]);
		Arrays.sort(main);
		return main;
    }
	
}
