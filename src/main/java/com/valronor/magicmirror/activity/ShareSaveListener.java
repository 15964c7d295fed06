/*
 * Records each successful share with ShareHttp.saveShare, passing the current user's id, the
 * ShareActivity's contentId, the platform code and an empty string. A failure does nothing.
 */
package com.valronor.magicmirror.activity;

import com.valronor.business.http.ShareHttp;
import com.valronor.magicmirror.base.BaseApplication;
import com.galvavan.frame.share.ShareBaseFragment;

/**
 * 用于保存分享
 */
class ShareSaveListener implements ShareBaseFragment.ShareListener {

    final ShareActivity activity;

    ShareSaveListener(ShareActivity activity) {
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
