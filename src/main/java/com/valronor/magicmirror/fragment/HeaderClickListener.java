package com.valronor.magicmirror.fragment;

import android.view.View;

/**
 * Header callbacks: a refresh request and a click on the header image view.
 */
public interface HeaderClickListener {

    void onRefresh();

    void onHeaderImgClick(View view);
}
