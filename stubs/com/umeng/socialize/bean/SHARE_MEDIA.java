/* A stand-in for the Umeng social SDK (a vendor SDK that can't be had here): only what the app calls. */
package com.umeng.socialize.bean;

/**
 * The platforms that the app signs in
 * with or shares to.
 */
public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA, TENCENT
}
