/*
 * Turns HTTP outcomes posted as message codes into UI work on the handler's thread: 0 ends the
 * refresh as a success and 1 as a failure, then the fragment's optional callback hears the same
 * outcome.
 */
package com.valronor.magicmirror.fragment;

import android.os.Handler;
import android.os.Message;

class GlassesListHandler extends Handler {

    final GlassesListViewFragment fragment;

    GlassesListHandler(GlassesListViewFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // The refresh layout is finished before the callback runs, and the callback gets
                // an empty string rather than the server data.
                fragment.refreshLayout.refreshFinish(0);
                if (fragment.httpCallback != null) {
                    fragment.httpCallback.onSuccess("");
                }
                break;

            case 1:
                fragment.refreshLayout.refreshFinish(1);
                if (fragment.httpCallback != null) {
                    fragment.httpCallback.onFailure("");
                }
                break;
            default:
                break;
        }
    }
}
