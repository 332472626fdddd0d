/*
 * Stand-in for the HoloEverywhere library, which no registry serves: only the members this app
 * calls. The platform's ArrayAdapter, under the name the app's adapters extend.
 */
package org.holoeverywhere;

import android.content.Context;

public class ArrayAdapter<T> extends android.widget.ArrayAdapter<T> {
	public ArrayAdapter(Context context, int resource, T[] objects) {
		super(context, resource, objects);
	}
}
