/*
 * Callback asked to reload its data, with no arguments and no result.
 */
package com.valronor.magicmirror.fragment;

public interface RefreshListener {
    void refresh();
}
