package com.valronor.magicmirror.adapter;

/**
 * Callback given the list position after a glasses item is collected or uncollected.
 */
public interface GlassesCollectListener {
	public void onCollect(int position);
	public void onCancelCollect(int position);
}
