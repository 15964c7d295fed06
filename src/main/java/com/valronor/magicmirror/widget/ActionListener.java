/*
 * Declares a single callback, onAction, that takes no arguments and returns nothing.
 */
package com.valronor.magicmirror.widget;

public interface ActionListener {
	void onAction();
}
