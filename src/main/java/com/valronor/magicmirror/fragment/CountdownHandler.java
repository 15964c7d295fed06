/*
 * Turns each countdown tick into UI work on the handler's looper thread: while the count is above
 * zero it shows the number, and at zero it calls the fragment's done listener if one is set.
 */
package com.valronor.magicmirror.fragment;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
	final CountdownFragment fragment;

	CountdownHandler(CountdownFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.doneListener != null && fragment.currentCount == 0) {
			fragment.doneListener.onDone();
		}

		if (fragment.currentCount != 0) {
			fragment.countdownText.setText(String.valueOf(fragment.currentCount));
		}

	}
}
