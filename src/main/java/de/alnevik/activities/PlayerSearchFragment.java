/*
 * Builds the player search screen: an info box with the player count and last update, an
 * autocomplete search field and a result list. The behaviour lives in four listeners that read
 * this fragment's package-visible fields. SearchTextWatcher fills suggestionAdapter as the user
 * types. SuggestionClickListener and PlayerSearchKeyListener run searches that fill resultList or
 * open a player, and SearchResultClickListener opens the tapped player. onCreateView assigns those
 * fields before it attaches the listeners that use them.
 */
package de.alnevik.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;

import de.alnevik.R;
import de.alnevik.adapter.SuggestionAdapter;
import de.alnevik.database.PlayerDao;
import de.alnevik.prefs.Preferences;
import de.alnevik.util.DateUtils;

import org.holoeverywhere.widget.AutoCompleteTextView;
import org.holoeverywhere.widget.TextView;

public final class PlayerSearchFragment extends SherlockFragment {

	Context context;
	View rootView;
	ListView resultList;
	PlayerDao database;
	SuggestionAdapter<String> suggestionAdapter;
	AutoCompleteTextView searchField;
	private Preferences settings;

	@Override
	@SuppressLint("ShowToast") public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_playersearch, container,
				false);
		this.context = rootView.getContext();
		
		database = new PlayerDao(context);
		settings = new Preferences(context);
		
		// Setup layout
		final AutoCompleteTextView t = (AutoCompleteTextView) rootView
				.findViewById(R.id.actv_playersearch);
		final TextView infoBox = (TextView) rootView.findViewById(R.id.searchlayout_infotext);
		final String lastModified = DateUtils
				.formatDate(settings.getLastModifiedTradingInfo());
		String ifstring = "";
		// When isDirty is false, the info box gets a dark red background and an extra
		// playersearch_noifs line; otherwise its background is black. The text is white in both
		// cases.
		if(settings.isDirty() == false)
		{
			ifstring += "<br />" + getString(R.string.playersearch_noifs);
			infoBox.setBackgroundColor(Color.parseColor("#A52A2A"));
			infoBox.setTextColor(Color.WHITE);
		}
		else
		{
			infoBox.setBackgroundColor(Color.BLACK);
			infoBox.setTextColor(Color.WHITE);
		}
		// Example: 1500 players and isDirty false give "1500 <players> / Last Update: <date>"
		// followed by a line break and the no-IF note, all parsed as HTML.
		infoBox.setText(Html.fromHtml(database.countPlayers() + " " + getString(R.string.myteamactivity_players) + " / Last Update: " + lastModified + ifstring));
		// Kept for SearchTextWatcher, which puts each new suggestion adapter on this field.
		searchField = t;

		rootView.findViewById(R.id.LinearLayout01).requestFocus(); // avoid auto focus on search field

		// add listener to update suggestions
		t.addTextChangedListener(new SearchTextWatcher(this));

		// add listener to start playeractivity when a suggestion is clicked
		t.setOnItemClickListener(new SuggestionClickListener(this, t));

		// add listener to search after hitting enter in search field
		t.setOnKeyListener(new PlayerSearchKeyListener(this));

		// clicking an entry of the result list opens that player
		resultList = (ListView) rootView.findViewById(R.id.playersearch_lsv);
		resultList.setFastScrollEnabled(true); // this is a large list :P
		// Taps on results are handled by SearchResultClickListener, which reads the PlayerRecord
		// from whichever adapter the searches last set.
		resultList.setOnItemClickListener(new SearchResultClickListener(this));

		return rootView;
	}

}
