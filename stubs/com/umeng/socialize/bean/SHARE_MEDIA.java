package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng social SDK, which can't be had here: the platforms that the app signs in
 * with or shares to.
 */
public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA, TENCENT
}
