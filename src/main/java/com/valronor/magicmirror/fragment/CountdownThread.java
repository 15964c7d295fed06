/*
 * Background ticker for CountdownFragment that posts one message per second to its handler while
 * lowering currentCount, then posts a final message at zero.
 */
package com.valronor.magicmirror.fragment;

class CountdownThread extends Thread {
	final CountdownFragment fragment;

	CountdownThread(CountdownFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		try {
			while (fragment.currentCount > 0) {
				fragment.handler.sendEmptyMessage(0);
				// Starting at 3, messages go out at counts 3, 2 and 1, then the last one at 0
				// about three seconds later. An interrupt during sleep ends the thread without
				// that last message.
				sleep(1000L);
				fragment.currentCount--;
			}

			fragment.handler.sendEmptyMessage(0);
		} catch (Exception e) {
		}

	}
}
