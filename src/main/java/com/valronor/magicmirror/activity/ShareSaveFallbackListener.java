/*
 * Records a finished share by calling ShareHttp.saveShare with the current user's id, the
 * ShareActivity's contentId, the platform code and an empty string. Failed shares are ignored and
 * nothing is recorded.
 */
package com.valronor.magicmirror.activity;

import com.valronor.business.http.ShareHttp;
import com.valronor.magicmirror.base.BaseApplication;
import com.galvavan.frame.share.ShareBaseFragment;

class ShareSaveFallbackListener implements ShareBaseFragment.ShareListener {

    final ShareActivity activity;

    ShareSaveFallbackListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(int platform) {

    }

    @Override
    public void onSuccess(int platform) {
        ShareHttp.saveShare(BaseApplication.userInfo.getUserId(), this.activity.contentId, platform, "");
    }
}
