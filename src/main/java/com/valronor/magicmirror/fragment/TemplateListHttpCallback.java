/*
 * Turns HTTP results into empty messages on the template list fragment's handler: success posts 0,
 * failure posts 1, and the message text is dropped.
 */
package com.valronor.magicmirror.fragment;

import com.valronor.business.http.BaseHttp;

class TemplateListHttpCallback implements BaseHttp.HttpCallback {

    final TemplateListViewFragment fragment;

    TemplateListHttpCallback(TemplateListViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(String msg) {
        fragment.handler.sendEmptyMessage(1);
    }

    @Override
    public void onSuccess(String msg) {
        fragment.handler.sendEmptyMessage(0);
    }
}
