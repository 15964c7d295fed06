/*
 * Share button for SHARE_MEDIA.QQ, reporting platform id 1 to the share listener.
 */
package com.galvavan.frame.share;

import com.galvavan.frame.R$mipmap;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class QQShareFragment extends ShareBaseFragment {

    public QQShareFragment() {
        super(SHARE_MEDIA.QQ, 1, R$mipmap.share_qq, "QQ好友");
    }
}
