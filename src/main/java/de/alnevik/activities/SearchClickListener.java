/*
 * Turns the detail search form into an SQL where and order by clause and opens the result list
 * with it. On click it hides the soft keyboard, then reads the selected ListItem of each spinner
 * and the numeric text fields. It adds one condition per active filter, joins the conditions with
 * "and" and appends the sort. Finally it passes the string in a Bundle to a new
 * DetailSearchResultActivity shown through MainContainerActivity.
 */
package de.alnevik.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import de.alnevik.R;
import de.alnevik.model.ListItem;

import java.util.ArrayList;

import org.holoeverywhere.widget.AutoCompleteTextView;

final class SearchClickListener implements android.view.View.OnClickListener {
	final DetailSearchFragment fragment;
	
	SearchClickListener(DetailSearchFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		
		// Hiding the keyboard is best effort: any exception here is swallowed, so the search still
		// runs.
		try {
			InputMethodManager imm = (InputMethodManager) fragment.context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				AutoCompleteTextView playerSearchBar = (AutoCompleteTextView) fragment.rootView
						.findViewById(R.id.actv_playersearch);
				playerSearchBar.dismissDropDown();
				imm.hideSoftInputFromWindow(playerSearchBar.getWindowToken(), 0);
			}
		}

		catch (Exception e) {
		}

		ListItem club = fragment.clubAdapter
				.getListItem((int) fragment.clubSpinner.getSelectedItemId());
		ListItem nation = fragment.nationAdapter
				.getListItem((int) fragment.nationSpinner.getSelectedItemId());
		ListItem league = fragment.leagueAdapter
				.getListItem((int) fragment.leagueSpinner.getSelectedItemId());
		ListItem position = fragment.positionAdapter
				.getListItem((int) fragment.positionSpinner.getSelectedItemId());
		ListItem foot = fragment.footAdapter
				.getListItem((int) fragment.footSpinner.getSelectedItemId());
		ListItem sortby = fragment.orderByAdapter
				.getListItem((int) fragment.specialFilterSpinner
						.getSelectedItemId());
		ListItem level = fragment.levelAdapter
				.getListItem((int) fragment.levelSpinner.getSelectedItemId());
		ListItem isGk = fragment.gkAdapter
				.getListItem((int) fragment.gkSpinner.getSelectedItemId());
		ListItem wrDef = fragment.wrDefenseAdapter
				.getListItem((int) fragment.wrDefenseSpinner
						.getSelectedItemId());
		ListItem wrOff = fragment.wrOffenseAdapter
				.getListItem((int) fragment.wrOffenseSpinner
						.getSelectedItemId());

		// Each bound reads 0 for an empty or non-numeric field, and every numeric filter below is
		// added only for values above 0, so 0 means no bound.
		int pricemin = readEditTextInt(R.id.priceMin);
		int pricemax = readEditTextInt(R.id.priceMax);
		int ovrangeFrom = readEditTextInt(R.id.ratingFrom);
		int ovrangeTo = readEditTextInt(R.id.ratingTo);
		int heightFrom = readEditTextInt(R.id.heightFrom);
		int heightTo = readEditTextInt(R.id.heightTo);
		int ageFrom = readEditTextInt(R.id.ageFrom);
		int ageTo = readEditTextInt(R.id.ageTo);
		ListItem skillFrom = fragment.skillFromAdapter
				.getListItem((int) fragment.skillFromSpinner.getSelectedItemId());
		ListItem skillTo = fragment.skillToAdapter
				.getListItem((int) fragment.skillToSpinner.getSelectedItemId());
		ListItem wfFrom = fragment.weakFootFromAdapter
				.getListItem((int) fragment.weakFootFromSpinner
						.getSelectedItemId());
		ListItem wfTo = fragment.weakFootToAdapter
				.getListItem((int) fragment.weakFootToSpinner
						.getSelectedItemId());
		// Skill and weak-foot items carry the labels 1 to 5, which are parsed to ints further
		// down.
		String skFrom = skillFrom.label;
		String skTo = skillTo.label;
		String wffrom = wfFrom.label;
		String wfto = wfTo.label;

		ArrayList<String> whereconditions = new ArrayList<String>();
		boolean isFirst = true;
		// Placeholder entries have id -1, so each id > 0 test skips a spinner left on its header.
		if (club.id > 0)
			whereconditions.add("plr.ClubId = " + club.id);
		if (nation.id > 0)
			whereconditions.add("plr.NationId = " + nation.id);
		if (league.id > 0)
			whereconditions.add("plr.LeagueId = " + league.id);
		if (foot.id > 0) {
			if (foot.id == 1)
				whereconditions.add("plr.PreferredFoot = 'Left'");
			if (foot.id == 2)
				whereconditions.add("plr.PreferredFoot = 'Right'");
		}
		// Work rate id -1 is the header. Low (0) is matched as a NULL column, while medium and
		// high are matched as 1 and 2.
		if (wrOff.id >= 0)
		{
			if (wrOff.id == 0)
				whereconditions.add("plr.WrOff IS NULL");
			else 
				whereconditions.add("plr.WrOff = " + wrOff.id);
		}
		if (wrDef.id >= 0)
		{
			if (wrDef.id == 0)
				whereconditions.add("plr.WrDef IS NULL");
			else 
				whereconditions.add("plr.WrDef = " + wrDef.id);
		}
		
		// The player-type condition is always added, so the list is never empty and the where
		// clause always has a first condition.
		whereconditions.add("plr.IsGk = " + isGk.id);
		
		// Position filters apply only to field players. Ids 1 and 6 both select gk, ids 2 to 4
		// select defense, midfield and attacker, and any other id matches PreferredPosition
		// against the item's label.
		if (position.id > 0) {
			String temp = "";
			if (isGk.id != 1) {
				switch (position.id) {
				case 1: temp+="plr.Position = 'gk"; break;
				case 2: temp+="plr.Position = 'defense";break;
				case 3: temp+="plr.Position = 'midfield"; break;
				case 4: temp+="plr.Position = 'attacker";break;
				case 6: temp+="plr.Position = 'gk";break;
				default: temp+="plr.PreferredPosition = '" + position.label;break;
				}
				whereconditions.add(temp + "'");
			}
		}
		if (level.id > 0) {
			String temp = "";
			// Level id 4 filters on the IsIf flag, while ids 1 to 3 match Cardtype Bronze, Silver
			// or Gold.
			if (level.id == 4)
				temp += "plr.IsIf = 1";
			else
				temp += "plr.Cardtype = '";
			switch (level.id) {
			case 1:
				temp += "Bronze'";
				break;
			case 2:
				temp += "Silver'";
				break;
			case 3:
				temp += "Gold'";
				break;
			}
			whereconditions.add(temp);
		}

		if (pricemin > 0)
			whereconditions.add("prz.Mw >=" + pricemin);
		if (pricemax > 0)
			whereconditions.add("prz.Mw <=" + pricemax);
		if (ovrangeFrom > 0)
			whereconditions.add("plr.Ges >=" + ovrangeFrom);
		if (ovrangeTo > 0)
			whereconditions.add("plr.Ges <=" + ovrangeTo);
		if (heightFrom > 0)
			whereconditions.add("plr.Height >=" + heightFrom);
		if (heightTo > 0)
			whereconditions.add("plr.Height <=" + heightTo);
		// The lower age bound requires Birthday at or before now minus ageFrom multiples of
		// 31536000000 ms. The upper bound uses ageTo + 1 multiples to include ageTo itself, so
		// ageTo 25 gives Birthday >= now - 26 * 31536000000.
		if (ageFrom > 0)
			whereconditions.add("plr.Birthday <="
					+ (System.currentTimeMillis() - 31536000000L * ageFrom));
		if (ageTo > 0)
			whereconditions
					.add("plr.Birthday >="
					+ (System.currentTimeMillis() - 31536000000L * (ageTo + 1)));

		int intSkFrom = Integer.parseInt(skFrom);
		int intSkTo = Integer.parseInt(skTo);
		// Bounds at the ends of the 1 to 5 range are dropped, so the default 1 to 5 adds nothing,
		// and a 3 to 5 range yields only "plr.Skill >=3".
		if (intSkFrom > 1)
			whereconditions.add("plr.Skill >=" + skFrom);
		if (intSkTo < 5)
			whereconditions.add("plr.Skill <=" + intSkTo);
		int intWFrom = Integer.parseInt(wffrom);
		int intWTo = Integer.parseInt(wfto);
		if (intWFrom > 1)
			whereconditions.add("plr.Weakfoot >=" + intWFrom);
		if (intWTo < 5)
			whereconditions.add("plr.Weakfoot <=" + intWTo);

		// The first condition follows "where ", and each later one is prefixed with "and ".
		String sql = "where ";
		for (String s : whereconditions) {
			if (isFirst) {
				sql += s + " ";
				isFirst = false;
			} else {
				sql += "and " + s + " ";
			}
		}
		// Sort ids 1 to 6 pick plr.Attr<id>, and ids 7 to 9 pick Birthday, Height and prz.Mw, all
		// descending. plr.Ges desc always ends the clause, so sort id 3 with only the type filter
		// gives "where plr.IsGk = 0  order by plr.Attr3 desc, plr.Ges desc".
		sql += " order by ";
		if (sortby.id > 0 && sortby.id < 7) {
			sql += "plr.Attr" + sortby.id + " desc, ";
		}
		if (sortby.id == 7) {
			sql += "plr.Birthday desc, ";
		}
		if (sortby.id == 8) {
			sql += "plr.Height desc, ";
		}
		if (sortby.id == 9) {
			sql += "prz.Mw desc, ";
		}
		sql += "plr.Ges desc";
		if (sql != null && !sql.equals(null)) {
			Bundle bundle = new Bundle();
			// The clause refers to the aliases plr and prz, so the query it is appended to must
			// provide them.
			bundle.putString("sqlstring", sql);
			// The sort attribute's id and label are passed along only when a real sort entry, not
			// the header, is selected.
			if (sortby.id > 0) {
				bundle.putInt("specialfilterAttrId", sortby.id);
				bundle.putString("specialfilterValue", sortby.label);
			}

			// The cast requires the host to be a MainContainerActivity, and setSelectedIndex(100)
			// is set before the result fragment is switched in.
			MainContainerActivity mca = (MainContainerActivity) fragment
					.getActivity();
			mca.setSelectedIndex(100);
			DetailSearchResultActivity detailSearchResult = new DetailSearchResultActivity();
			detailSearchResult.setArguments(bundle);
			mca.switchContent(detailSearchResult);
		} else {
			Toast.makeText(fragment.context, "Error", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Reads the EditText with the given id from the fragment's root view, and returns 0 for empty
	 * text or a value Integer.parseInt rejects.
	 */
	private int readEditTextInt(int id)
	{
		String text = ((EditText) fragment.rootView
				.findViewById(id)).getText().toString();
		int result = 0;
		if (!text.equals("")) {
			try {
				result = Integer.parseInt(text);
			} catch (Exception e) {

			}
		}
		return result;
	}
}
