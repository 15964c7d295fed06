/*
 * Callback a list adapter invokes to ask its owner for more items.
 */
package com.valronor.magicmirror.adapter;

public interface OnLoadMoreListener {
	public void onLoadMore();
}
