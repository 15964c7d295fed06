/*
 * Handles messages on the thread whose looper built this handler, passing the list carried by
 * message code 0 to the fragment's setupTabs and ignoring every other code.
 */
package com.valronor.magicmirror.fragment;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class CameraSwitchHandler extends Handler {
	final CameraSwitchFragment fragment;

	CameraSwitchHandler(CameraSwitchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				fragment.setupTabs((List) msg.obj);
				break;
			default:
				break;
		}

	}
}
