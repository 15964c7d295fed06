/*
 * Starts the script download when the confirm button of ScriptDownloader's notice dialog is
 * pressed, passing on the listener it was built with. Which button fired is not checked.
 */
package com.valronor.magicmirror.download;

import android.content.DialogInterface;

import com.valronor.business.entity.ScriptEntity;

final class ScriptConfirmListener implements DialogInterface.OnClickListener {

    final ScriptEntity entity;
    final ScriptDownloadListener callback;

    ScriptConfirmListener(ScriptEntity entity, ScriptDownloadListener callback) {
        this.entity = entity;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ScriptDownloader.downloadScript(this.entity, this.callback);
    }

}
