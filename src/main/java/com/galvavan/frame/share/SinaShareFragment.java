/*
 * Share button for SHARE_MEDIA.SINA, reporting platform id 5 to the share listener.
 */
package com.galvavan.frame.share;

import com.galvavan.frame.R$mipmap;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class SinaShareFragment extends ShareBaseFragment {

    public SinaShareFragment() {
        super(SHARE_MEDIA.SINA, 5, R$mipmap.share_sina_weibo, "新浪微博");
    }
}
