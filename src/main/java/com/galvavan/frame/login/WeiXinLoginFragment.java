/*
 * Login button for SHARE_MEDIA.WEIXIN with the weixin icon, reporting platform id 3.
 */
package com.galvavan.frame.login;

import com.galvavan.frame.R$mipmap;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class WeiXinLoginFragment extends LoginBaseFragment {

    public WeiXinLoginFragment() {
        super(SHARE_MEDIA.WEIXIN, 3, R$mipmap.weixin, "微信");
    }
}
