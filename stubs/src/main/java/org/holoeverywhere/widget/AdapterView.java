/*
 * Stand-in for the HoloEverywhere library, which no registry serves: only the members this app
 * calls. A view that shows an adapter's items and tells a listener which one is selected; its
 * Spinner is one. An interface here, so that Spinner can stay the platform's Spinner and still
 * hand itself to the listener.
 */
package org.holoeverywhere.widget;

import android.view.View;
import android.widget.Adapter;

public interface AdapterView<T extends Adapter> {
	T getAdapter();

	public interface OnItemSelectedListener {
		void onItemSelected(AdapterView<?> parent, View view, int position, long id);

		void onNothingSelected(AdapterView<?> parent);
	}
}
