/*
 * Asks the server whether a newer app version exists for a channel and, only when one does, hands
 * the caller an AppUpdateEntity built from the reply.
 */
package com.valronor.business.http;

import com.alibaba.fastjson.JSONObject;
import com.valronor.business.entity.AppUpdateEntity;
import com.valronor.business.entity.AppUpdateJsonEntity;

import java.util.HashMap;
import java.util.Map;

public class AppUpdateHttp {

    public interface UpdateCallback {

        void onSuccess(AppUpdateEntity entity);

    }

    /**
     * Only channelNo is sent; versionCode stays local and is compared with the server's VersionNo.
     * The caller hears nothing when no update exists, the request fails or the reply cannot be
     * parsed.
     */
    public static void appUpdate(final int versionCode, String channelNo,
                                 final UpdateCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("ChannelNo", channelNo);

        BaseHttp.send(HttpConfig.APP_UPDATE, map, true, new BaseHttp.HttpCallback() {

            @Override
            public void onSuccess(String data) {
                try {
                    AppUpdateJsonEntity jsonEntity = JSONObject.parseObject(data, AppUpdateJsonEntity.class);
                    // VersionNo arrives as a string; a non-numeric value throws here and is
                    // swallowed below. Example: with versionCode 12, a server value of "15" gives
                    // a callback and "12" gives none.
                    int versionNo = Integer.parseInt(jsonEntity.getVersionNo());

                    if (versionCode < versionNo) {
                        AppUpdateEntity entity = new AppUpdateEntity();
                        entity.setTitle(jsonEntity.getVersionName());
                        entity.setContent(jsonEntity.getNewFeatures());
                        // The server's forced-update flag becomes updateNow, and the version name
                        // serves as the title.
                        entity.setUpdateNow(jsonEntity.isForcedUpdate());

                        if (callback != null) {
                            callback.onSuccess(entity);
                        }
                    }

                } catch (Exception e) {
                    // do nothing
                }
            }

            @Override
            public void onFailure(String msg) {
                // do nothing
            }
        });
    }

}
