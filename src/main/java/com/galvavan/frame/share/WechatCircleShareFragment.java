/*
 * Share button for SHARE_MEDIA.WEIXIN_CIRCLE, reporting platform id 4 to the share listener.
 */
package com.galvavan.frame.share;

import com.galvavan.frame.R$mipmap;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class WechatCircleShareFragment extends ShareBaseFragment {

    public WechatCircleShareFragment() {
        super(SHARE_MEDIA.WEIXIN_CIRCLE, 4, R$mipmap.share_wechat_circle, "朋友圈");
    }
}
