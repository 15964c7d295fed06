package com.galvavan.frame.entity;

/**
 * The profile a platform sign-in gives: platform id, the user's id on that platform, nickname and
 * picture address.
 */
public class UserInfoEntity {

    private final int platform;
    private final String platformUid;
    private final String nickName;
    private final String headerImgUrl;

    public UserInfoEntity(int platform, String platformUid, String nickName, String headerImgUrl) {
        this.platform = platform;
        this.platformUid = platformUid;
        this.nickName = nickName;
        this.headerImgUrl = headerImgUrl;
    }

    public int getPlatform() {
        return platform;
    }

    public String getPlatformUid() {
        return platformUid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeaderImgUrl() {
        return headerImgUrl;
    }
}
