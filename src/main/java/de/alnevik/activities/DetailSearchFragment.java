/*
 * Builds the detailed player search form. onCreateView inflates the layout and fills each Spinner
 * with a SpinnerItemAdapter over ListItem arrays. Most of these arrays are lookup lists from
 * DataStore and ItemCatalog with a placeholder of id -1 prepended at index 0. It then attaches the
 * selection and click listeners, which read and replace this fragment's package-visible adapter
 * and spinner fields directly. Goalkeeper, position, league and level selections adjust other
 * spinners, and the search button turns all selections into a query.
 */
package de.alnevik.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.actionbarsherlock.app.SherlockFragment;

import de.alnevik.R;
import de.alnevik.adapters.SpinnerItemAdapter;
import de.alnevik.cache.DataCache;
import de.alnevik.cache.DataStore;
import de.alnevik.model.ItemCatalog;
import de.alnevik.model.ListItem;
import de.alnevik.util.ArrayUtils;
import de.alnevik.util.Stopwatch;

import org.holoeverywhere.widget.Spinner;

public final class DetailSearchFragment extends SherlockFragment {
	SpinnerItemAdapter levelAdapter, nationAdapter, leagueAdapter,
			positionAdapter, footAdapter, wrDefenseAdapter, wrOffenseAdapter,
			skillFromAdapter, skillToAdapter,
			weakFootFromAdapter, weakFootToAdapter;

	Spinner levelSpinner, nationSpinner, leagueSpinner, clubSpinner, positionSpinner,
			footSpinner, specialFilterSpinner, skillFromSpinner,
			skillToSpinner, weakFootFromSpinner, weakFootToSpinner,
			wrDefenseSpinner, wrOffenseSpinner, gkSpinner;
	
	SpinnerItemAdapter gkAdapter;

	/**
	 * Club and order-by adapters start null and are replaced by LeagueSelectionListener and
	 * GkSelectionListener. onCreateView builds them only while they are still null, so a recreated
	 * view keeps the filtered lists.
	 */
	SpinnerItemAdapter clubAdapter = null, orderByAdapter = null;

	/**
	 * Supplies the cached nations, leagues and teams, and its catalog supplies the lookups loaded
	 * per context.
	 */
	DataCache playerData;
	ItemCatalog lookups;

	Context context;
	View rootView;

	@Override
	@SuppressLint("ShowToast")
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.actitvity_detailsearch, container,
				false);
		context = inflater.getContext();
		playerData = DataStore.getInstance(context);
		lookups = playerData.catalog;

		Stopwatch watch = new Stopwatch();
		watch.start();
		
		this.gkSpinner = (Spinner) rootView.findViewById(R.id.spinner_playergk);
		// The ids matter: the listeners treat id 1 as goalkeeper, and SearchClickListener writes
		// the id straight into the plr.IsGk condition.
		ListItem[] gkfull = { new ListItem(0, getString(R.string.fieldplayer)),
				new ListItem(1, getString(R.string.gk)) };
		gkAdapter = new SpinnerItemAdapter(context, gkfull);
		gkSpinner.setAdapter(gkAdapter);
		

		this.levelSpinner = (Spinner) rootView
				.findViewById(R.id.spinner_level);
		// The prepended item at index 0 with id -1 is the no-filter entry, because
		// SearchClickListener only filters on ids above 0.
		ListItem[] fullattributes = ArrayUtils.prepend(
				lookups.loadRatings(context),
				new ListItem(-1, getString(R.string.level)));
		levelAdapter = new SpinnerItemAdapter(context, fullattributes);
		levelSpinner.setAdapter(levelAdapter);

		this.nationSpinner = (Spinner) rootView
				.findViewById(R.id.spinner_nation);
		ListItem[] fullnations = ArrayUtils.prepend(
				playerData.nations, new ListItem(-1,
						getString(R.string.nation)));
		nationAdapter = new SpinnerItemAdapter(context, fullnations);
		nationSpinner.setAdapter(nationAdapter);

		this.leagueSpinner = (Spinner) rootView
				.findViewById(R.id.spinner_league);
		ListItem[] fullleagues = ArrayUtils.prepend(
				playerData.leagues, new ListItem(-1,
						getString(R.string.league)));
		leagueAdapter = new SpinnerItemAdapter(context, fullleagues);
		leagueSpinner.setAdapter(leagueAdapter);

		this.clubSpinner = (Spinner) rootView
				.findViewById(R.id.spinner_team);
		if (clubAdapter == null) {
			// Logs the number of cached teams before the unfiltered club list is built.
			Log.w("ss", playerData.teams.length + "");
			ListItem[] fullclubs = ArrayUtils.prepend(playerData.teams,
					new ListItem(-1, getString(R.string.club)));
			clubAdapter = new SpinnerItemAdapter(context, fullclubs);
		}
		clubSpinner.setAdapter(clubAdapter);

		this.positionSpinner = (Spinner) rootView
				.findViewById(R.id.spinner_position);
		ListItem[] fullpositions = ArrayUtils.prepend(
				lookups.loadEditions(context), new ListItem(-1,
						getString(R.string.position)));
		positionAdapter = new SpinnerItemAdapter(context, fullpositions);
		positionSpinner.setAdapter(positionAdapter);

		this.skillFromSpinner = (Spinner) rootView
				.findViewById(R.id.spinner_skillfrom);
		// The same array backs both skill adapters, while weak foot gets its own array from a
		// second call.
		ListItem[] fullStars = buildSkillLevels();
		skillFromAdapter = new SpinnerItemAdapter(context, fullStars);
		skillFromSpinner.setAdapter(skillFromAdapter);

		this.skillToSpinner = (Spinner) rootView
				.findViewById(R.id.spinner_skillto);
		skillToAdapter = new SpinnerItemAdapter(context, fullStars);
		skillToSpinner.setAdapter(skillToAdapter);
		// Index 4 holds the item 5, so the default range is 1 to 5, which SearchClickListener
		// treats as no skill filter.
		skillToSpinner.setSelection(4);

		this.weakFootFromSpinner = (Spinner) rootView
				.findViewById(R.id.spinner_weakfootfrom);
		ListItem[] wfstars = buildSkillLevels();
		weakFootFromAdapter = new SpinnerItemAdapter(context, wfstars);
		weakFootFromSpinner.setAdapter(weakFootFromAdapter);

		this.weakFootToSpinner = (Spinner) rootView
				.findViewById(R.id.spinner_weakfootto);
		weakFootToAdapter = new SpinnerItemAdapter(context, wfstars);
		weakFootToSpinner.setAdapter(weakFootToAdapter);
		weakFootToSpinner.setSelection(4);

		this.footSpinner = (Spinner) rootView
				.findViewById(R.id.spinner_foot);
		// Foot id 0 is the unfiltered header entry, and ids 1 and 2 become Left and Right
		// conditions in the search.
		ListItem[] fullfoot = {
				new ListItem(0, getString(R.string.playerdisplay_foot)),
				new ListItem(1, getString(R.string.left)),
				new ListItem(2, getString(R.string.right)) };
		footAdapter = new SpinnerItemAdapter(context, fullfoot);
		footSpinner.setAdapter(footAdapter);

		this.specialFilterSpinner = (Spinner) rootView
				.findViewById(R.id.spinner_specialfilter);
		if (orderByAdapter == null) {
			// true is passed for the default field-player type, and GkSelectionListener reloads
			// the list with false when goalkeeper is chosen.
			ListItem[] fullsorttypes = ArrayUtils.prepend(
					lookups.loadAttributes(context, true), new ListItem(-1,
							getString(R.string.orderby)));
			orderByAdapter = new SpinnerItemAdapter(context, fullsorttypes);
		}
		specialFilterSpinner.setAdapter(orderByAdapter);
		
		this.wrDefenseSpinner = (Spinner) rootView
				.findViewById(R.id.spinner_wrdefense);
		// Work rate ids run high 2, medium 1 and low 0 after the -1 header, and the search maps 0
		// to a NULL check.
		ListItem[] defwr = { new ListItem(-1, getString(R.string.wrdef)),
				new ListItem(2, getString(R.string.wrdefabbr) + ": " + getString(R.string.high)),
				new ListItem(1, getString(R.string.wrdefabbr) + ": " + getString(R.string.medium)),
				new ListItem(0, getString(R.string.wrdefabbr) + ": " + getString(R.string.low))};
		wrDefenseAdapter = new SpinnerItemAdapter(context, defwr);
		wrDefenseSpinner.setAdapter(wrDefenseAdapter);
		
		this.wrOffenseSpinner = (Spinner) rootView
				.findViewById(R.id.spinner_wroffense);
		ListItem[] offwr = { new ListItem(-1, getString(R.string.wroff)),
				new ListItem(2, getString(R.string.wroffabbr) + ": " + getString(R.string.high)),
				new ListItem(1, getString(R.string.wroffabbr) + ": " + getString(R.string.medium)),
				new ListItem(0, getString(R.string.wroffabbr) + ": " + getString(R.string.low))};
		wrOffenseAdapter = new SpinnerItemAdapter(context, offwr);
		wrOffenseSpinner.setAdapter(wrOffenseAdapter);

		// Initial focus goes to the layout container rather than to an input field.
		rootView.findViewById(R.id.detailsearchLayout).requestFocus();

		// Listeners are attached only after every adapter exists, since GkSelectionListener and
		// LeagueSelectionListener read the order-by and club adapters.
		positionSpinner
				.setOnItemSelectedListener(new PositionSelectionListener(this));
		gkSpinner.setOnItemSelectedListener(new GkSelectionListener(this));
		leagueSpinner
				.setOnItemSelectedListener(new LeagueSelectionListener(this));
		levelSpinner.setOnItemSelectedListener(new LevelSelectionListener(this));

		Button searchButton = (Button) rootView.findViewById(R.id.btn_search);
		searchButton.setOnClickListener(new SearchClickListener(this));
		// Logs the time spent building the form.
		Log.w("dur3", watch.stop());
		
		// A clickable root consumes touches on empty parts of the form.
		rootView.setClickable(true);
		return rootView;
	}

	/**
	 * Returns five items with ids and labels 1 to 5, and SearchClickListener parses the labels as
	 * the range bounds.
	 */
	private static ListItem[] buildSkillLevels()
	{
		ListItem[] fullStars = new ListItem[5];
		fullStars[0] = new ListItem(1, "1");
		fullStars[1] = new ListItem(2, "2");
		fullStars[2] = new ListItem(3, "3");
		fullStars[3] = new ListItem(4, "4");
		fullStars[4] = new ListItem(5, "5");
		return fullStars;
	}
}
