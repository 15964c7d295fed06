/*
 * Callback told the list position after an item is collected or uncollected.
 */
package com.valronor.magicmirror.adapter;

public interface CollectStateListener {
	public void onCollect(int position);
	public void onUncollect(int position);
}
