/*
 * Keeps the player-type spinner in step with the position spinner: position indexes 1 and 5 select
 * the goalkeeper entry, and every other index selects the field-player entry.
 */
package de.alnevik.activities;

import android.view.View;

import org.holoeverywhere.widget.AdapterView;

final class PositionSelectionListener  implements AdapterView.OnItemSelectedListener {
	final DetailSearchFragment detailSearch;
	PositionSelectionListener(DetailSearchFragment detailSearch) {
		this.detailSearch = detailSearch;
	}
	
	@Override
	public final void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id)
	{
		// GkSelectionListener performs the reverse sync, so the two listeners set each other's
		// spinners.
		if (position == 1 || position == 5)
			detailSearch.gkSpinner.setSelection(1, false);
		else
			detailSearch.gkSpinner.setSelection(0, false);
	}
	@Override
	public final void onNothingSelected(AdapterView<?> parent)
	{
		
	}

}
