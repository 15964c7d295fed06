package com.valronor.magicmirror.fragment;

/**
 * Every 100 ms, moves the seek bar to the player's position in milliseconds while it is playing,
 * until it is interrupted.
 */
class MediaProgressThread extends Thread {
    final MediaPlayerFragment fragment;

    MediaProgressThread(MediaPlayerFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        while (true) {
            try {
                if (fragment.mediaPlayer.isPlaying()) {
                    int position = fragment.mediaPlayer.getCurrentPosition();
                    fragment.seekBar.setProgress(position);
                }
                Thread.sleep(100);
            } catch (InterruptedException exception) {
                // Interrupted by the fragment's end.
                return;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
}
