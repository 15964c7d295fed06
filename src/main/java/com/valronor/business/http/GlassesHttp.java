/*
 * Downloads the glasses catalogue and stores both the glasses and their distinct categories
 * locally. getAllGlasses posts GET_GLASSES through BaseHttp on a background thread, getEntity
 * turns each JSON item into a GlassesEntity with its own category list, and getAllCategories
 * merges those lists without repeated ids. Categories are saved before glasses, and unlike the
 * other catalogue syncs no table is cleared first.
 */
package com.valronor.business.http;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valronor.business.business.BaseBiz;
import com.valronor.business.entity.GlassesCategoryEntity;
import com.valronor.business.entity.GlassesChannelsHttpJSONEntity;
import com.valronor.business.entity.GlassesEntity;
import com.valronor.business.entity.GlassesHttpJSONEntity;

import java.util.ArrayList;
import java.util.List;

public class GlassesHttp {

    /**
     * Linear scan by categoryId, used to keep the merged category list free of duplicate ids.
     */
    private static boolean existCategoryId(int categoryId, List<GlassesCategoryEntity> list) {
        for (GlassesCategoryEntity category : list) {
            if (categoryId == category.getCategoryId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the first category object seen for each id, in order of first appearance. Example:
     * glasses A with categories 1,2 and B with 2,3 yield 1,2,3, where 2 is A's copy.
     */
    static List<GlassesCategoryEntity> getAllCategories(List<GlassesEntity> list) {
        List<GlassesCategoryEntity> categories = new ArrayList<>();
        for (GlassesEntity glasses : list) {
            List<GlassesCategoryEntity> categoryEntityList = glasses.getCategoryEntityList();
            for (GlassesCategoryEntity category : categoryEntityList) {
                if (!existCategoryId(category.getCategoryId(), categories)) {
                    categories.add(category);
                }
            }
        }
        return categories;
    }

    public static void getAllGlasses(final Context context, final BaseHttp.HttpCallback callback) {
        // false runs the response handling, the database writes and the callbacks on a new thread.
        BaseHttp.send(HttpConfig.GET_GLASSES, null, false,
                new BaseHttp.HttpCallback() {

                    @Override
                    public void onSuccess(String data) {
                        try {
                            List<GlassesHttpJSONEntity> jsonEntities = JSONObject.parseArray(data,
                                    GlassesHttpJSONEntity.class);
                            List<GlassesEntity> entities = getEntity(jsonEntities);
                            // Categories are derived from the mapped entities, so getEntity must
                            // run first.
                            List<GlassesCategoryEntity> categories = getAllCategories(entities);

                            // save to DB
                            // save categories
                            BaseBiz.saveOrUpdateAll(context, categories);

                            // save entities
                            BaseBiz.saveOrUpdateAll(context, entities);

                            if (callback != null) {
                                // Only an empty string is passed on; the catalogue is read back
                                // from the database.
                                callback.onSuccess("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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
     * Maps each JSON item field by field; the small image URL is stored as imgPath, hidden is
     * inverted into visible, and a null URL stays null.
     */
    static List<GlassesEntity> getEntity(List<GlassesHttpJSONEntity> jsonEntities) {
        List<GlassesEntity> entities = new ArrayList<>();
        for (GlassesHttpJSONEntity jsonEntity : jsonEntities) {
            GlassesEntity entity = new GlassesEntity();
            entity.setGlassesId(jsonEntity.getId());
            entity.setRecommendTime(jsonEntity.getRecommendTime());
            entity.setName(jsonEntity.getName());
            // check leg url
            if (jsonEntity.getGlassesLegUrl() != null) {
                jsonEntity.setGlassesLegUrl(jsonEntity.getGlassesLegUrl().
                        replace("https", "http"));
            }
            entity.setGlassesLegUrl(jsonEntity.getGlassesLegUrl());
            // check lens url
            if (jsonEntity.getGlassesLensUrl() != null) {
                jsonEntity.setGlassesLensUrl(jsonEntity.getGlassesLensUrl().
                        replace("https", "http"));
            }
            entity.setGlassesLensUrl(jsonEntity.getGlassesLensUrl());
            // check frame url
            if (jsonEntity.getGlassesFrameUrl() != null) {
                jsonEntity.setGlassesFrameUrl(jsonEntity.getGlassesFrameUrl().
                        replace("https", "http"));
            }
            entity.setGlassesFrameUrl(jsonEntity.getGlassesFrameUrl());
            // check small image url
            if (jsonEntity.getSmallImageUrl() != null) {
                jsonEntity.setSmallImageUrl(jsonEntity.getSmallImageUrl().
                        replace("https", "http"));
            }
            entity.setImgPath(jsonEntity.getSmallImageUrl());
            entity.setDesc(jsonEntity.getDescription());
            entity.setLabel(jsonEntity.getLabel());
            entity.setIsRecommend(jsonEntity.isRecommend());
            entity.setIsTop(jsonEntity.isTopMost());
            entity.setTopTime(jsonEntity.getTopMostTime());
            entity.setVisible(!jsonEntity.isHidden());
            // set category list
            List<GlassesCategoryEntity> categories = new ArrayList<>();
            // Ids are joined with a leading comma, which the substring below drops. Example:
            // channels 3 and 7 build ",3,7" and store "3,7".
            String categoryIds = "";
            for (GlassesChannelsHttpJSONEntity channelsHttpJSONEntity : jsonEntity
                    .getGlassesChannels()) {
                GlassesCategoryEntity category = new GlassesCategoryEntity();
                category.setCategoryId(channelsHttpJSONEntity.getId());
                category.setName(channelsHttpJSONEntity.getName());
                categories.add(category);
                categoryIds += "," + channelsHttpJSONEntity.getId();
            }
            entity.setCategoryEntityList(categories);
            // With no channels the string stays empty and categoryIds is left unset, while the
            // category list is still set to an empty list.
            if (categoryIds.length() > 0) {
                entity.setCategoryIds(categoryIds.substring(1));
            }
            entities.add(entity);
        }
        return entities;
    }
}
