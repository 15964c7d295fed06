/*
 * Share button for SHARE_MEDIA.WEIXIN, reporting platform id 3 to the share listener.
 */
package com.galvavan.frame.share;

import com.galvavan.frame.R$mipmap;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class WechatShareFragment extends ShareBaseFragment {

    public WechatShareFragment() {
        super(SHARE_MEDIA.WEIXIN, 3, R$mipmap.share_wechat, "微信好友");
    }
}
