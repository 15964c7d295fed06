/*
 * Reports a piece of content by sending the user id and content id to REPORT, passing the caller's
 * callback straight through.
 */
package com.valronor.business.http;

import java.util.HashMap;
import java.util.Map;

public class ReportHttp {
    public static void report(int userId, int contentId, BaseHttp.HttpCallback callback) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("UserId", userId);
        map.put("ContentId", contentId);

        BaseHttp.send(HttpConfig.REPORT, map, true, callback);
    }
}
