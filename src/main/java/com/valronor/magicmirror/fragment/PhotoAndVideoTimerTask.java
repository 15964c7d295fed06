package com.valronor.magicmirror.fragment;

import java.util.TimerTask;

class PhotoAndVideoTimerTask extends TimerTask {
    final PhotoAndVideoFragment fragment;

    PhotoAndVideoTimerTask(PhotoAndVideoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // While the touch is held, elapsedTime grows by 50 per run; the released branch
        // tells a press under 2000 apart from a longer one
        if (fragment.touchReleased) {
            // On release, 5 is sent first; a press under 2000 then ends any recording (3) and
            // sends 0, and a longer press sends 2. The release is sent once: this task stops here,
            // before a busy main thread has run 5's cancel.
            cancel();
            fragment.dispatchMessage(5);
            if (fragment.elapsedTime < 2000) {
                if (fragment.recording) {
                    fragment.dispatchMessage(3);
                }
                fragment.dispatchMessage(0);
            } else {
                fragment.dispatchMessage(2);
            }
        } else {
            fragment.elapsedTime += 50;
            // Starts after 500 of hold time, i.e. the 10th run; from 15000, the 300th run, 2 is
            // sent on every further run.
            if (fragment.elapsedTime >= 500) {
                // A start needs a listener and no recording already in progress.
                boolean shouldStart = !fragment.recording && fragment.listener != null;
                if (shouldStart) {
                    fragment.dispatchMessage(1);
                }
                fragment.dispatchMessage(4);

                if (fragment.elapsedTime >= 15000L) {
                    fragment.dispatchMessage(2);
                }
            }
        }
    }
}
