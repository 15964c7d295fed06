/*
 * Share button for SHARE_MEDIA.QZONE, reporting platform id 2 to the share listener.
 */
package com.galvavan.frame.share;

import com.galvavan.frame.R$mipmap;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class QQZoneShareFragment extends ShareBaseFragment {

    public QQZoneShareFragment() {
        super(SHARE_MEDIA.QZONE, 2, R$mipmap.share_qq_zone, "QQ空间");
    }
}
