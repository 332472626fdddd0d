/*
 * Guards one entry of the level spinner. Picking index 4 is undone, back to the placeholder at
 * index 0, and the playersearch_noifs message is shown unless Preferences reports isDirty().
 */
package de.alnevik.activities;

import android.view.View;

import de.alnevik.R;
import de.alnevik.prefs.Preferences;
import de.alnevik.uihelper.DialogHelper;

import org.holoeverywhere.widget.AdapterView;

final class LevelSelectionListener implements AdapterView.OnItemSelectedListener {
	final DetailSearchFragment detailSearch;

	LevelSelectionListener(DetailSearchFragment detailSearch) {
		this.detailSearch = detailSearch;
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id)
	{
		if (position == 4) {
			// A fresh Preferences object is built from the fragment's context on each such
			// selection.
			Preferences prefs = new Preferences(detailSearch.context);
			if (!prefs.isDirty()) {
				detailSearch.levelSpinner.setSelection(0, false);
				DialogHelper dialogHelper = new DialogHelper();
				dialogHelper.showMessage(detailSearch.getString(
						R.string.playersearch_noifs), detailSearch.context);
			}
		}
	}
	@Override
	public final void onNothingSelected(AdapterView<?> parent)
	{
		
	}

}
