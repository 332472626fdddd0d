/*
 * Reacts to the field-player or goalkeeper choice. It moves the position spinner to match, then
 * reloads the sortable attributes for that player type. It rebuilds the order-by spinner and keeps
 * the previously chosen sort label selected when that label still exists.
 */
package de.alnevik.activities;

import android.text.TextUtils;
import android.view.View;

import de.alnevik.R;
import de.alnevik.adapters.SpinnerItemAdapter;
import de.alnevik.model.ListItem;
import de.alnevik.util.ArrayUtils;

import org.holoeverywhere.widget.AdapterView;

final class GkSelectionListener implements	AdapterView.OnItemSelectedListener {
	
	final DetailSearchFragment detailSearch;

	GkSelectionListener(DetailSearchFragment detailSearch) {
		this.detailSearch = detailSearch;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parentView,
			View selectedItemView, int position, long id) {
		ListItem currentGk = detailSearch.gkAdapter
				.getListItem(position);
		if (currentGk == null) {
			return;
		}
		boolean showOutfieldAttributes = true;
		// Choosing goalkeeper (id 1) forces position index 1, and switching back resets position
		// only when it still sits on index 1.
		if (currentGk.id == 1) {
			detailSearch.positionSpinner.setSelection(1, false);
			showOutfieldAttributes = false;
		} else {
			if (detailSearch.positionSpinner.getSelectedItemPosition() == 1) {
				detailSearch.positionSpinner.setSelection(0, false);
			}
		}

		ListItem[] fullattributes = detailSearch.lookups.loadAttributes(
				detailSearch.context, showOutfieldAttributes);
		ListItem currentorderby = detailSearch.orderByAdapter
				.getListItem((int) detailSearch.specialFilterSpinner.getSelectedItemId());
		int i = 0;
		int z = 0;

		// z ends as the 1-based index of the last attribute whose label equals the old sort label,
		// which is also its position after the placeholder is prepended. For example, a match on
		// the third attribute gives z 3, and no match leaves z at 0, the placeholder.
		for (ListItem l : fullattributes) {
			i++;
			if (TextUtils.equals(l.label, currentorderby.label)) {
				z = i;
			}
		}
		ListItem[] fullsorttypes = ArrayUtils.prepend(
				fullattributes,
				new ListItem(-1, detailSearch.getString(R.string.orderby)));
		// The fragment's adapter field itself is replaced, because SearchClickListener and
		// onCreateView read fragment.orderByAdapter rather than the spinner.
		detailSearch.orderByAdapter = new SpinnerItemAdapter(
				detailSearch.context, fullsorttypes);
		detailSearch.specialFilterSpinner
				.setAdapter(detailSearch.orderByAdapter);

		detailSearch.orderByAdapter.notifyDataSetChanged();
		detailSearch.specialFilterSpinner.setSelection(z, false);
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
	}
}
