/*
 * Click handler for a dialog button that starts the fragment's video download on the thread that
 * delivers the click.
 */
package com.valronor.magicmirror.fragment;

import android.content.DialogInterface;

class MediaPlayerConfirmListener implements DialogInterface.OnClickListener {

    final MediaPlayerFragment fragment;

    MediaPlayerConfirmListener(MediaPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.downloadVideo();
    }

}
