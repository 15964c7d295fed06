/*
 * Callback with no arguments, invoked when some work is done.
 */
package com.valronor.magicmirror.fragment;

public interface OnDoneListener {
    void onDone();
}
