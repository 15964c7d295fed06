/*
 * Turns HTTP results into empty messages on the script list fragment's handler: success posts 0
 * and failure posts 1, and the message text is discarded.
 */
package com.valronor.magicmirror.fragment;

import com.valronor.business.http.BaseHttp;

class ScriptListHttpCallback implements BaseHttp.HttpCallback {

    final ScriptListViewFragment fragment;

    ScriptListHttpCallback(ScriptListViewFragment fragment) {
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
