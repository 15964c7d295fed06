/*
 * Downloads the activity-area list from the server and replaces the locally stored copy with it.
 * getActivityArea posts GET_ACTIVITY_AREA through BaseHttp.send and parses the returned Data array
 * into JSON entities. getEntity maps them to database entities, then the ActivityAreaEntity table
 * is cleared and refilled through BaseBiz before the caller is notified.
 */
package com.valronor.business.http;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valronor.business.business.BaseBiz;
import com.valronor.business.entity.ActivityAreaEntity;
import com.valronor.business.entity.ActivityAreaJsonEntity;

import java.util.ArrayList;
import java.util.List;

public class ActivityAreaHttp {

    public static void getActivityArea(final Context context, final BaseHttp.HttpCallback callback) {
        // Passing false makes BaseHttp run this handler on a newly started thread, so parsing, the
        // database writes and the caller's callbacks all happen off the thread xUtils delivers its
        // response on.
        BaseHttp.send(HttpConfig.GET_ACTIVITY_AREA, null, false,
                new BaseHttp.HttpCallback() {

                    @Override
                    public void onSuccess(String data) {
                        try {
                            List<ActivityAreaJsonEntity> jsonEntities = JSONObject.parseArray(data,
                                    ActivityAreaJsonEntity.class);
                            // Mapping runs before the delete, so a parse or mapping exception
                            // leaves the stored areas untouched.
                            List<ActivityAreaEntity> entities = getEntity(jsonEntities);

                            // delete all
                            BaseBiz.deleteAll(context, new ActivityAreaEntity());

                            // add
                            BaseBiz.saveOrUpdateAll(context, entities);

                            if (callback != null) {
                                // Only an empty string is passed on; callers read the refreshed
                                // areas from the database.
                                callback.onSuccess("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception, including one from the database writes, reaches the
                            // caller as its message, which may be null.
                            if (callback != null) {
                                callback.onFailure(e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (callback != null) callback.onFailure(msg);
                    }
                });
    }

    /**
     * Copies each JSON entity into a new database entity, renaming id to activityAreaId, label to
     * lable and startTime to beginTime; an empty input gives an empty list.
     */
    static List<ActivityAreaEntity> getEntity(List<ActivityAreaJsonEntity> jsonEntities) {
        List<ActivityAreaEntity> entities = new ArrayList<>();
        for (ActivityAreaJsonEntity jsonEntity : jsonEntities) {
            ActivityAreaEntity entity = new ActivityAreaEntity();
            entity.setActivityAreaId(jsonEntity.getId());
            entity.setName(jsonEntity.getName());
            entity.setLable(jsonEntity.getLabel());
            entity.setIsActive(jsonEntity.isActive());
            entity.setBeginTime(jsonEntity.getStartTime());
            entity.setEndTime(jsonEntity.getEndTime());
            entity.setSort(jsonEntity.getSort());
            entity.setCreateTime(jsonEntity.getCreateTime());
            entities.add(entity);
        }
        return entities;
    }

}
