/*
 * Wraps three content requests: a paged list lookup, view logging and a single-item detail.
 * getWorks and getWorkDetail parse the JSON response with fastjson and copy the fields into the
 * app's list and detail entities before handing them to a typed callback. viewContent sends
 * without a callback. Server errors reach the typed callback as onFailure(null), so the error text
 * is dropped.
 */
package com.valronor.business.http;

import com.alibaba.fastjson.JSON;
import com.valronor.business.entity.WorkDetailEntity;
import com.valronor.business.entity.WorkDetailJsonEntity;
import com.valronor.business.entity.WorkListEntity;
import com.valronor.business.entity.WorksHttpJsonEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorksHttp {

    /**
     * Fetches one page of content. Map keys must match the server spelling exactly, including
     * CurrentUerId and SearchBaginTime, which carries lastUpdateTime. callback must be non-null, because
     * both outcomes call it directly.
     */
    public static void getWorks(int contentUserId, int sourceType, int templateId,
                                int glassesId, int scriptId, int page, int viewUserId, String lastUpdateTime,
                                final HttpCallback<List<WorkListEntity>> callback) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("UserId", contentUserId);
        map.put("Type", sourceType);
        map.put("MaskId", templateId);
        map.put("GlassesId", glassesId);
        map.put("PlayId", scriptId);
        map.put("Page", page);
        map.put("CurrentUerId", viewUserId);
        map.put("SearchBaginTime", lastUpdateTime);

        BaseHttp.send(HttpConfig.FIND_WORKS, map, false, new BaseHttp.HttpCallback() {
            @Override
            public void onFailure(String err) {
                callback.onFailure(null);
            }

            @Override
            public void onSuccess(String result) {
                // Each parsed item becomes one WorkListEntity, in server order, in a list presized
                // to the parsed count. The report flag is true only when the server sends 1, so 0,
                // 2 or any other value reads as not reported.
                List<WorksHttpJsonEntity> entityList = JSON.parseArray(result, WorksHttpJsonEntity.class);
                List<WorkListEntity> entities = new ArrayList<WorkListEntity>(entityList.size());
                for (WorksHttpJsonEntity jsonEntity : entityList) {
                    WorkListEntity entity = new WorkListEntity();
                    entity.setContentId(jsonEntity.getContetnId());
                    entity.setNickName(jsonEntity.getNickName());
                    // The preview URL is trimmed only when present, so a null stays null instead
                    // of throwing on trim.
                    if (jsonEntity.getPreviewImageUrl() != null)
                    entity.setPreviewImageUrl(jsonEntity.getPreviewImageUrl().trim());
                    entity.setIsReport(jsonEntity.getIsReport() == 1);
                    entity.setUpdateTime(jsonEntity.getUpdateTime());

                    entities.add(entity);
                }

                callback.onSuccess(entities);
            }
        });
    }

    /**
     * Logs a view without waiting for a result; no callback is passed.
     */
    public static void viewContent(int userId, int contentId) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("UserId", userId);
        map.put("ContentId", contentId);
        BaseHttp.send(HttpConfig.VIEW_CONTENT, map, false, null);
    }

    /**
     * callback is called without a null check on both failure and success, so it must be non-null.
     */
    public static void getWorkDetail(int userId, int contentId, final HttpCallback<WorkDetailEntity> callback) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("UserId", userId);
        map.put("ContentId", contentId);

        BaseHttp.send(HttpConfig.FIND_WORKS_DETAIL, map, false, new BaseHttp.HttpCallback() {
            @Override
            public void onFailure(String err) {
                callback.onFailure(null);
            }

            @Override
            public void onSuccess(String json) {
                // The detail is mapped field for field. The praise flag is true only for 1, and
                // unlike the list the preview URL is not trimmed.
                WorkDetailJsonEntity jsonEntity = JSON.parseObject(json, WorkDetailJsonEntity.class);
                WorkDetailEntity entity = new WorkDetailEntity();
                entity.setContentId(jsonEntity.getContenId());
                entity.setType(jsonEntity.getType());
                entity.setNickName(jsonEntity.getNickName());
                entity.setHeadImageUrl(jsonEntity.getHeadImageUrl());
                entity.setPreviewImageUrl(jsonEntity.getPreviewImageUrl());
                entity.setContentUrl(jsonEntity.getContentUrl());
                entity.setMaskIds(jsonEntity.getMaskIds());
                entity.setGlassesIds(jsonEntity.getGlassesIds());
                entity.setPlayIds(jsonEntity.getPlayIds());
                entity.setIsPraise(jsonEntity.getIsPraise() == 1);
                entity.setPraiseCount(jsonEntity.getPraiseCount());
                entity.setUpdateTime(jsonEntity.getUpdateTime());

                callback.onSuccess(entity);
            }
        });
    }
}
