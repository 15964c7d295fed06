/*
 * Turns posted outcomes into UI work: 0 finishes the refresh as a success and 1 as a failure, then
 * the fragment's optional callback hears the outcome with an empty string.
 */
package com.valronor.magicmirror.fragment;

import android.os.Handler;
import android.os.Message;

class MaterialBaseHandler extends Handler {

    final MaterialBaseFragment fragment;

    MaterialBaseHandler(MaterialBaseFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The refresh is finished first, so the layout stops even when no callback is set.
                fragment.refreshLayout.refreshFinish(0);
                if (fragment.callback != null) {
                    fragment.callback.onSuccess("");
                }
                break;

            case 1:
                fragment.refreshLayout.refreshFinish(1);
                if (fragment.callback != null) {
                    fragment.callback.onFailure("");
                }
                break;
            default:
                break;
        }
    }
}
