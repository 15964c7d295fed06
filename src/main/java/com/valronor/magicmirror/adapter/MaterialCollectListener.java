/*
 * Callback given the list position after a material is collected or uncollected.
 */
package com.valronor.magicmirror.adapter;

public interface MaterialCollectListener {
	public void onCollect(int position);
	public void onCancelCollect(int position);
}
