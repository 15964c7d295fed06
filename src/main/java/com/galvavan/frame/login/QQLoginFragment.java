/*
 * Login button for SHARE_MEDIA.QQ, labelled "QQ", reporting platform id 1.
 */
package com.galvavan.frame.login;

import com.galvavan.frame.R$mipmap;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class QQLoginFragment extends LoginBaseFragment {

    public QQLoginFragment() {
        super(SHARE_MEDIA.QQ, 1, R$mipmap.qq, "QQ");
    }
}
