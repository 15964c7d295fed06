/*
 * Runs the template fragment's initPage on the handler's thread when the template loader posts
 * what 0; other codes are ignored.
 */
package com.valronor.magicmirror.fragment;

import android.os.Handler;
import android.os.Message;

class TemplateHandler extends Handler {

    final TemplateFragment fragment;

    TemplateHandler(TemplateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                fragment.initPage();
                break;
        }
    }
}
