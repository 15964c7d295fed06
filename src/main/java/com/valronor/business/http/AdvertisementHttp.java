/*
 * Downloads the advertisement list from the server and replaces the locally stored advertisements
 * with it. getAllAdvertisements posts GET_ADVERTISEMENTS through BaseHttp.send, parses the Data
 * array, and maps it with getEntity. It then clears the AdvertisementEntity table and saves the
 * new rows through BaseBiz before calling back.
 */
package com.valronor.business.http;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valronor.business.business.BaseBiz;
import com.valronor.business.entity.AdvertisementEntity;
import com.valronor.business.entity.AdvertisementJSONEntity;

import java.util.ArrayList;
import java.util.List;

public class AdvertisementHttp {

    public static void getAllAdvertisements(final Context context, final BaseHttp.HttpCallback callback) {
        // false makes BaseHttp handle the reply on a new thread, so the database work and the
        // caller's callbacks run off the xUtils response thread.
        BaseHttp.send(HttpConfig.GET_ADVERTISEMENTS, null, false,
                new BaseHttp.HttpCallback() {

                    @Override
                    public void onSuccess(String data) {
                        try {
                            List<AdvertisementJSONEntity> jsonEntities = JSONObject.parseArray(data,
                                    AdvertisementJSONEntity.class);
                            // Conversion happens before deleteAll, so a bad payload throws before
                            // any stored advertisement is removed.
                            List<AdvertisementEntity> entities = getEntity(jsonEntities);

                            // delete all
                            BaseBiz.deleteAll(context, new AdvertisementEntity());

                            // add
                            BaseBiz.saveOrUpdateAll(context, entities);

                            if (callback != null) {
                                // The caller only learns that the refresh finished; the
                                // advertisements themselves are read from the database.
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
     * Builds one AdvertisementEntity per JSON item, mapping id to advertisementId and description
     * to desc; an empty input list gives an empty result.
     */
    static List<AdvertisementEntity> getEntity(List<AdvertisementJSONEntity> jsonEntities) {
        List<AdvertisementEntity> entities = new ArrayList<>();
        for (AdvertisementJSONEntity jsonEntity : jsonEntities) {
            AdvertisementEntity entity = new AdvertisementEntity();
            entity.setAdvertisementId(jsonEntity.getId());
            entity.setName(jsonEntity.getName());
            entity.setDesc(jsonEntity.getDescription());
            entity.setIsOnline(jsonEntity.isOnline());
            entity.setUrl(jsonEntity.getUrl());
            entity.setSort(jsonEntity.getSort());
            entity.setCreateTime(jsonEntity.getCreateTime());
            entities.add(entity);
        }
        return entities;
    }

}
