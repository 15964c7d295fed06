/*
 * Relays adapter data-set events to HorizontalListView. A change sets dataChanged and clears
 * dataNotified, while invalidation clears dataNotified and calls reset instead. Both clear the
 * pressed child, invalidate and request layout.
 */
package com.valronor.magicmirror.widget;

import android.database.DataSetObserver;

class HorizontalListDataObserver extends DataSetObserver {
	final HorizontalListView listView;

	HorizontalListDataObserver(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public void onChanged() {
		listView.dataChanged = true;
		listView.dataNotified = false;
		listView.clearPressedChild();
		listView.invalidate();
		listView.requestLayout();
	}

	@Override
	public void onInvalidated() {
		listView.dataNotified = false;
		listView.clearPressedChild();
		listView.reset();
		listView.invalidate();
		listView.requestLayout();
	}
}
