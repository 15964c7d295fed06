/*
 * Sends like and unlike requests for a piece of content on behalf of a user.
 */
package com.valronor.business.http;

import java.util.HashMap;
import java.util.Map;

public class LikeHttp {

    /**
     * Both methods send the same UserId and ContentId body and differ only in the operation; true
     * makes BaseHttp invoke callback directly rather than on a new thread.
     */
    public static void like(int userId, int contentId, BaseHttp.HttpCallback callback) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("UserId", userId);
        maps.put("ContentId", contentId);

        BaseHttp.send(HttpConfig.LIKE, maps, true, callback);
    }

    public static void unlike(int userId, int contentId, BaseHttp.HttpCallback callback) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("UserId", userId);
        maps.put("ContentId", contentId);

        BaseHttp.send(HttpConfig.UNLIKE, maps, true, callback);
    }


}
