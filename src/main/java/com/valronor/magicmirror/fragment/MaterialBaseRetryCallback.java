/*
 * Behaves exactly like MaterialBaseHttpCallback, posting 0 on success and 1 on failure to the same
 * handler, so both requests end the refresh the same way.
 */
package com.valronor.magicmirror.fragment;

import com.valronor.business.http.BaseHttp;

class MaterialBaseRetryCallback implements BaseHttp.HttpCallback {

    final MaterialBaseFragment fragment;

    MaterialBaseRetryCallback(MaterialBaseFragment fragment) {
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
