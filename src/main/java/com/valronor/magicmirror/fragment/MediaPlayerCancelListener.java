/*
 * Click handler for a dialog button that does nothing with the click, leaving the fragment and any
 * download untouched.
 */
package com.valronor.magicmirror.fragment;

import android.content.DialogInterface;

class MediaPlayerCancelListener implements DialogInterface.OnClickListener {

    final MediaPlayerFragment fragment;

    MediaPlayerCancelListener(MediaPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
