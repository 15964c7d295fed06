/*
 * Callback that AudioPlayer invokes when a file finishes playing.
 */
package com.valronor.magicmirror.utils;

public interface OnPlayCompleteListener {
    void onComplete();
}
