/*
 * Main navigation list: builds the menu rows when the activity is created and, on click, turns the
 * row position into a target fragment, an action or a dialog. Positions are compared against
 * MainMenuIds constants, and because the upgrade row appears only while preferences are not dirty,
 * the exit row's position depends on that same flag. Chosen fragments go to MainContainerActivity,
 * which also records the selected position; LiveDB and upgrade are refused with a toast while
 * offline.
 */
package de.alnevik.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListFragment;

import de.alnevik.R;
import de.alnevik.colors.MainMenuIds;
import de.alnevik.prefs.Preferences;

import org.holoeverywhere.widget.Toast;

/**
 * Main menu
 *
 */
public final class MainMenuFragment extends SherlockListFragment {

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		return inflater.inflate(R.layout.list, null);
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		final MenuAdapter adapter = new MenuAdapter(this, this.getActivity());

		// Row order must match the MainMenuIds constants, since onListItemClick identifies entries
		// only by position.
		adapter.add(new MenuEntry(this, this.getString(R.string.mainmenu_playersearch), R.drawable.ic_menu_search));
		adapter.add(new MenuEntry(this, this.getString(R.string.mainmenu_advsearch), R.drawable.ic_menu_zoom));
		adapter.add(new MenuEntry(this, "LiveDB", R.drawable.ic_menu_livedb));
		adapter.add(new MenuEntry(this, this.getString(R.string.mainmenu_myteam), R.drawable.ic_menu_social_group));
		adapter.add(new MenuEntry(this, this.getString(R.string.mainmenu_wishlist), android.R.drawable.btn_star_big_off));
		adapter.add(new MenuEntry(this, this.getString(R.string.mainmenu_help), R.drawable.ic_menu_help));
		final Preferences prefs = new Preferences(this.getActivity());
		// When preferences are dirty the upgrade row is left out, so the exit row moves up one
		// place; the exit check in onListItemClick shifts its position by one for the same flag.
		if (!prefs.isDirty()) {
			adapter.add(new MenuEntry(this, this.getString(R.string.mainmenu_upgradetopro), R.drawable.ic_menu_getpro));
		}
		adapter.add(new MenuEntry(this, this.getString(R.string.exit), R.drawable.ic_menu_close));
		this.setListAdapter(adapter);
	}

	@Override
	public void onListItemClick(final ListView list, final View view, final int position, final long id) {
		super.onListItemClick(list, view, position, id);

		// Stays null for positions that map to no fragment; further down this null falls back to
		// MainFragment.
		Fragment newFragment = null;

		if (position == MainMenuIds.playerSearch) {
			newFragment = new PlayerSearchFragment();
		}

		if (position == MainMenuIds.help) {
			newFragment = new HelpFragment();
		}

		if (position == MainMenuIds.myTeam) {
			newFragment = new TeamFragment();
			final Bundle b = new Bundle();
			b.putInt("datasource", MainMenuIds.myTeam);
			newFragment.setArguments(b);
		}

		if (position == MainMenuIds.wishlist) {
			newFragment = new TeamFragment();
			final Bundle b = new Bundle();
			b.putInt("datasource", MainMenuIds.wishlist);
			newFragment.setArguments(b);
		}

		final Preferences pref = new Preferences(this.getActivity());

		if (position == MainMenuIds.liveDb) {
			// Offline, LiveDB only shows a toast and returns, so neither the selected index nor
			// the content changes.
			if (pref.isOffline()) {
				Toast.makeText(this.getActivity(), this.getString(R.string.youareoffline), Toast.LENGTH_LONG).show();
				return;
			}
			newFragment = new WebViewFragment();
			final Bundle b = new Bundle();
			b.putString("url", "http://livedb.example/?email=" + Uri.encode(pref.getEmail(), "@"));
			newFragment.setArguments(b);
		}

		if (position == MainMenuIds.advancedSearch) {
			newFragment = new DetailSearchFragment();
		}

		// exit
		if (position == (pref.isDirty() ? MainMenuIds.exit - 1 : MainMenuIds.exit)) {
			// Exit asks first; "no" has no listener and only closes the dialog, while "yes" kills
			// the process through KillProcessListener.
			new AlertDialog.Builder(this.getActivity()).setIcon(android.R.drawable.ic_dialog_alert).setTitle(android.R.string.cancel)
					.setMessage(R.string.dialog_exit).setNegativeButton(android.R.string.no, null)
					.setPositiveButton(android.R.string.yes, new KillProcessListener(this)).show();
			return;
		}

		// The exit check above runs first and returns, so a position it matches never reaches this
		// upgrade handling.
		if (position == MainMenuIds.upgrade) {
			if (pref.isOffline()) {
				Toast.makeText(this.getActivity(), this.getString(R.string.youareoffline), Toast.LENGTH_LONG).show();
				return;
			}
			final Intent intent = new Intent(this.getActivity(), BillingActivity.class);
			this.startActivity(intent);
			return;
		}

		// Any position not handled above, including the player search fallback case, ends up
		// showing MainFragment.
		if (newFragment == null) {
			newFragment = MainFragment.newInstance();
		}

		// fragment replacement transaction
		if (newFragment != null && this.getActivity() != null) {
			// The cast requires the host to be MainContainerActivity; the index is stored before
			// the content is swapped.
			final MainContainerActivity ma = (MainContainerActivity) this.getActivity();
			ma.setSelectedIndex(position);
			ma.switchContent(newFragment);
		}

	}

}
