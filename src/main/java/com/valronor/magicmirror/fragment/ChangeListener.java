/*
 * Callback that receives one result string each time a change is reported.
 */
package com.valronor.magicmirror.fragment;

public interface ChangeListener {
    void onChange(String result);
}
