package com.valronor.magicmirror.fragment;

/**
 * Reports the index of the filter picked, with a separate call for leaving the filter page.
 */
public interface FilterListener {
    void onFinish();

    void onSelect(int index);
}
