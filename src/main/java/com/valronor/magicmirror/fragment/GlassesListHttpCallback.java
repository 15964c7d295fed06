/*
 * Relays the HTTP result to the fragment's handler as an empty message, 0 for success and 1 for
 * failure, dropping the response text so only the outcome crosses threads.
 */
package com.valronor.magicmirror.fragment;

import com.valronor.business.http.BaseHttp;

class GlassesListHttpCallback implements BaseHttp.HttpCallback {

    final GlassesListViewFragment fragment;

    GlassesListHttpCallback(GlassesListViewFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure(String msg) {
        fragment.handler.sendEmptyMessage(1);
    }

    @Override
    public void onSuccess(String data) {
        fragment.handler.sendEmptyMessage(0);
    }
}
