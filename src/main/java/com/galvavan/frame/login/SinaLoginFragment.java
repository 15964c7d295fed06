/*
 * Login button for SHARE_MEDIA.SINA with the weibo icon, reporting platform id 5.
 */
package com.galvavan.frame.login;

import com.galvavan.frame.R$mipmap;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class SinaLoginFragment extends LoginBaseFragment {

    public SinaLoginFragment() {
        super(SHARE_MEDIA.SINA, 5, R$mipmap.weibo, "微博");
    }
}
