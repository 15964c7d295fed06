/*
 * Does nothing on click. ScriptDownloader uses it for the cancel button, where the dialog closes
 * by itself.
 */
package com.valronor.magicmirror.download;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {

    EmptyClickListener() {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
