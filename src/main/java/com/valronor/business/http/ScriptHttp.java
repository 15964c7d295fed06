/*
 * Downloads every script from the server, converts each record to a ScriptEntity with its category
 * list, and stores scripts and categories locally. getAllScript parses the response and getEntity
 * converts it. getAllCategories pulls out the unique categories by id, and ScriptCategoryBiz saves
 * them before ScriptBiz saves the scripts. Success reaches the optional callback as an empty
 * string.
 */
package com.valronor.business.http;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valronor.business.business.ScriptBiz;
import com.valronor.business.business.ScriptCategoryBiz;
import com.valronor.business.entity.MaskChannelsHttpJSONEntity;
import com.valronor.business.entity.ScriptCategoryEntity;
import com.valronor.business.entity.ScriptEntity;
import com.valronor.business.entity.ScriptHttpJSONEntity;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class ScriptHttp {
    public static void getAllScript(final Context context, final BaseHttp.HttpCallback callback) {
        BaseHttp.send(HttpConfig.GET_PLAYS, null, true, new BaseHttp.HttpCallback() {
            @Override
            public void onFailure(String err) {
                if (callback != null) callback.onFailure(err);
            }

            @Override
            public void onSuccess(String result) {
                // Parsing runs before the try block, and only DbException is caught. A malformed
                // response or a null channel list therefore propagates out of onSuccess, and the
                // callback is not called.
                List<ScriptHttpJSONEntity> entityList = JSONObject.parseArray(result, ScriptHttpJSONEntity.class);

                try {
                    List<ScriptEntity> scriptEntityList = getEntity(entityList);
                    List<ScriptCategoryEntity> scriptCategoryList = getAllCategories(scriptEntityList);

                    ScriptCategoryBiz.saveOrUpdateAll(context, scriptCategoryList);
                    ScriptBiz.saveOrUpdateAll(context, scriptEntityList);
                    if (callback != null) {
                        callback.onSuccess("");
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFailure(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Keeps the first category object for each id across all scripts, in order. Scripts with
     * categories [2, 3] and [3, 6] give 2, 3, 6, with category 3 taken from the first script.
     */
    static List<ScriptCategoryEntity> getAllCategories(List<ScriptEntity> list) {
        List<ScriptCategoryEntity> entityList = new ArrayList<>();

        for (ScriptEntity item : list) {

            for (ScriptCategoryEntity subItem : item.getCategoryEntityList()) {
                if (!existCategoryId(subItem.getCategoryId(), entityList)) {
                    entityList.add(subItem);
                }
            }

        }

        return entityList;
    }

    /**
     * Linear scan over the categories collected so far.
     */
    private static boolean existCategoryId(int categoryId, List<ScriptCategoryEntity> entityList) {
        for (ScriptCategoryEntity entity : entityList) {
            if (categoryId == entity.getCategoryId()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Copies fields one by one. The preview image becomes the image path, the audio and caption
     * URLs become the sound and subtitle URLs, and TimeLong becomes the sound length. Visibility
     * is the inverse of the hidden flag.
     */
    static List<ScriptEntity> getEntity(List<ScriptHttpJSONEntity> entityList) {
        List<ScriptEntity> scriptEntityList = new ArrayList<>();
        for (ScriptHttpJSONEntity entity : entityList) {
            ScriptEntity scriptEntity = new ScriptEntity();
            scriptEntity.setScriptId(entity.getId());
            scriptEntity.setName(entity.getName());
            scriptEntity.setImgPath(entity.getPreviewImageUrl());
            scriptEntity.setDesc(entity.getDescription());
            scriptEntity.setLabel(entity.getLabel());
            scriptEntity.setVisible(!entity.isHidden());
            scriptEntity.setIsTop(entity.isTopMost());
            scriptEntity.setTopTime(entity.getTopMostTime());
            scriptEntity.setIsRecommend(entity.isRecommend());
            scriptEntity.setRecommendTime(entity.getRecommendTime());
            scriptEntity.setSoundUrl(entity.getAudioUrl());
            scriptEntity.setSubTitleUrl(entity.getCaptionUrl());
            scriptEntity.setSoundLength(entity.getTimeLong());


            List<ScriptCategoryEntity> categoryEntityList = new ArrayList<>();
            String categoryIds = "";
            // Play channels arrive in the same JSON shape as mask channels and are mapped to
            // ScriptCategoryEntity.
            List<MaskChannelsHttpJSONEntity> scriptChannelList = entity.getPlayChannels();
            for (MaskChannelsHttpJSONEntity subItem : scriptChannelList) {
                ScriptCategoryEntity item = new ScriptCategoryEntity();
                item.setCategoryId(subItem.getId());
                item.setName(subItem.getName());

                categoryEntityList.add(item);
                // Ids 4 and 8 build ",4,8", and substring(1) below stores "4,8". With no channels
                // setCategoryIds is never called.
                categoryIds += "," + subItem.getId();
            }
            scriptEntity.setCategoryEntityList(categoryEntityList);
            if (categoryIds.length() > 0) {
                scriptEntity.setCategoryIds(categoryIds.substring(1));
            }

            scriptEntityList.add(scriptEntity);
        }

        return scriptEntityList;
    }
}
