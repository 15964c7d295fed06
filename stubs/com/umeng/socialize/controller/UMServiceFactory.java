package com.umeng.socialize.controller;

/**
 * Stand-in for the Umeng social SDK, which can't be had here: hands out the social service.
 */
public class UMServiceFactory {

    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService();
    }
}
