/*
 * When run, requests a new layout pass of the HorizontalListView it holds.
 */
package com.valronor.magicmirror.widget;

class HorizontalListLayoutRunnable implements Runnable {
	final HorizontalListView listView;

	HorizontalListLayoutRunnable(HorizontalListView listView) {
		this.listView = listView;
	}

	@Override
	public void run() {
		listView.requestLayout();
	}
}
