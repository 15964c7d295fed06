/*
 * Passes the update info from a successful update check to the main screen, which shows it.
 */
package com.valronor.magicmirror.activity;

import com.valronor.business.entity.AppUpdateEntity;
import com.valronor.business.http.AppUpdateHttp;

/**
 *  检查更新回调
 */
class AppUpdateCallback implements AppUpdateHttp.UpdateCallback {

    final MainActivity mainActivity;

    AppUpdateCallback(MainActivity activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onSuccess(AppUpdateEntity updateInfo) {
        mainActivity.showAppUpdate(updateInfo);
    }
}
