package com.valronor.magicmirror.fragment;

/**
 * Delivers the outcome of a selection as one string.
 */
public interface SelectListener {
    void onSelect(String resultInfo);
}
