/*
 * Posts 0 to the fragment's handler on success and 1 on failure, dropping the response text, so
 * the outcome is handled on the handler's thread.
 */
package com.valronor.magicmirror.fragment;

import com.valronor.business.http.BaseHttp;

class MaterialBaseHttpCallback implements BaseHttp.HttpCallback {

    final MaterialBaseFragment fragment;

    MaterialBaseHttpCallback(MaterialBaseFragment fragment) {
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
