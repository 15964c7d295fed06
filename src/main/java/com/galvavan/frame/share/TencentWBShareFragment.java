/*
 * Share button for SHARE_MEDIA.TENCENT, reporting platform id 6 to the share listener.
 */
package com.galvavan.frame.share;

import com.galvavan.frame.R$mipmap;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class TencentWBShareFragment extends ShareBaseFragment {

    public TencentWBShareFragment() {
        super(SHARE_MEDIA.TENCENT, 6, R$mipmap.share_qq_weibo, "腾讯微博");
    }
}
