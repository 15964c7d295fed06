/*
 * Ends the template list's pull-to-refresh on the handler's thread: what 0 finishes with result 0
 * and forwards success to the fragment's HTTP callback when set, what 1 finishes with result 1 and
 * forwards failure, each with an empty message.
 */
package com.valronor.magicmirror.fragment;

import android.os.Handler;
import android.os.Message;

class TemplateListHandler extends Handler {

    final TemplateListViewFragment fragment;

    TemplateListHandler(TemplateListViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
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
        }
    }
}
