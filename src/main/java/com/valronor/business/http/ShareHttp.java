/*
 * Records a share by sending the user, content, platform id and title to SAVE_SHARE, with no
 * callback for the result.
 */
package com.valronor.business.http;

import java.util.HashMap;
import java.util.Map;

public class ShareHttp {
    public static void saveShare(int userId, int contentId, int platformId, String title) {
        Map<String, Object> map = new HashMap<>();
        map.put("UserId", userId);
        map.put("ContentId", contentId);
        map.put("PlatformId", platformId);
        map.put("Title", title);
        BaseHttp.send(HttpConfig.SAVE_SHARE, map, false, null);
    }
}
