/*
 * Downloads the full mask list, turns each server record into a TemplateEntity with a body part
 * and a category list, and stores them locally. getAllMask drives the flow. getEntity converts the
 * records, then getAllBodyParts and getAllCategories pull out the unique parts and categories by
 * id. The three Biz classes then save the parts, the categories and finally the templates. Success
 * reaches the optional callback as an empty string, and any exception is printed and passed to
 * onFailure with its message.
 */
package com.valronor.business.http;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.valronor.business.business.BodyPartBiz;
import com.valronor.business.business.FaceCategoryBiz;
import com.valronor.business.business.TemplateBiz;
import com.valronor.business.entity.BodyPart;
import com.valronor.business.entity.FaceCategoryEntity;
import com.valronor.business.entity.MaskChannelsHttpJSONEntity;
import com.valronor.business.entity.MaskHttpJSONEntity;
import com.valronor.business.entity.TemplateEntity;

import java.util.ArrayList;
import java.util.List;

public class MaskHttp {
    public static void getAllMask(final Context context, final BaseHttp.HttpCallback callback) {
        BaseHttp.send(HttpConfig.GET_MASKS, null, false, new BaseHttp.HttpCallback() {
            @Override
            public void onFailure(String err) {
                if (callback != null) callback.onFailure(err);
            }

            @Override
            public void onSuccess(String result) {
                // The try covers parsing, conversion and all three saves. A parse error, a null
                // channel list or a storage failure therefore ends in onFailure(e.getMessage())
                // instead of escaping. If an earlier save throws, the templates are not saved.
                try {
                    List<MaskHttpJSONEntity> entityList = JSONObject.parseArray(result, MaskHttpJSONEntity.class);

                    List<TemplateEntity> templateEntityList = getEntity(entityList);
                    List<BodyPart> bodyPartList = getAllBodyParts(templateEntityList);
                    // Parts and categories are saved before the templates that reference them.
                    BodyPartBiz.saveOrUpdateAll(context, bodyPartList);
                    List<FaceCategoryEntity> faceCategoryList = getAllCategories(templateEntityList);
                    FaceCategoryBiz.saveOrUpdateAll(context, faceCategoryList);
                    TemplateBiz.saveOrUpdateAll(context, templateEntityList);
                    if (callback != null) {
                        callback.onSuccess("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFailure(e.getMessage());
                    }
                }
            }
        });
    }
    /**
     * Keeps the first body part seen for each id, in template order: templates with part ids 3, 5,
     * 3 give parts 3 and 5. Templates with a null part are skipped. The id check scans the result
     * list, so cost grows with templates times distinct parts.
     */
    static List<BodyPart> getAllBodyParts(List<TemplateEntity> list) {
        List<BodyPart> bodyPartList = new ArrayList<>();

        for (TemplateEntity item : list) {
            if (item.getBodyPart() != null && !existPartId(item.getBodyPart().getBodyPartId(), bodyPartList)) {
                bodyPartList.add(item.getBodyPart());
            }
        }

        return bodyPartList;
    }

    /**
     * Flattens every template's category list and keeps the first object for each category id.
     * Templates with channels [1, 2] and [2, 4] give categories 1, 2, 4, with category 2 taken
     * from the first template. The for-each needs a non-null list, which getEntity always sets.
     */
    static List<FaceCategoryEntity> getAllCategories(List<TemplateEntity> list) {
        List<FaceCategoryEntity> categoryEntityList = new ArrayList<>();

        for (TemplateEntity item : list) {

            for (FaceCategoryEntity subItem : item.getCategoryEntityList()) {
                if (!existCategoryId(subItem.getCategoryId(), categoryEntityList)) {
                    categoryEntityList.add(subItem);
                }
            }

        }

        return categoryEntityList;
    }

    private static boolean existCategoryId(int categoryId, List<FaceCategoryEntity> entityList) {
        for (FaceCategoryEntity entity : entityList) {
            if (categoryId == entity.getCategoryId()) {
                return true;
            }
        }

        return false;
    }

    private static boolean existPartId(int partId, List<BodyPart> bodyPartList) {
        for (BodyPart bodyPart : bodyPartList) {
            if (partId == bodyPart.getBodyPartId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies fields one by one. The mask category becomes a new BodyPart, the big image URL
     * becomes the face image path and the small one the image path. Visibility is the inverse of
     * the hidden flag.
     */
    static List<TemplateEntity> getEntity(List<MaskHttpJSONEntity> entityList) {
        List<TemplateEntity> templateEntities = new ArrayList<>();
        for (MaskHttpJSONEntity entity : entityList) {
            TemplateEntity templateEntity = new TemplateEntity();
            templateEntity.setTemplateId(entity.getId());
            templateEntity.setRecommendTime(entity.getRecommendTime());
            BodyPart bodyPart = new BodyPart();
            bodyPart.setBodyPartId(entity.getMaskCategoryId());
            bodyPart.setName(entity.getMaskCategoryName());
            templateEntity.setBodyPart(bodyPart);
            templateEntity.setName(entity.getName());
            templateEntity.setFaceImgPath(entity.getBigImageUrl());
            templateEntity.setImgPath(entity.getSmallImageUrl());
            templateEntity.setDesc(entity.getDescription());
            templateEntity.setLabel(entity.getLabel());
            templateEntity.setIsRecommend(entity.isRecommend());
            templateEntity.setIsTop(entity.isTopMost());
            templateEntity.setTopTime(entity.getTopMostTime());
            templateEntity.setVisible(!entity.isHidden());

            List<FaceCategoryEntity> categoryEntityList = new ArrayList<>();
            String categoryIds = "";
            List<MaskChannelsHttpJSONEntity> maskChannelsHttpJSONEntityList = entity.getMaskChannels();
            for (MaskChannelsHttpJSONEntity subItem : maskChannelsHttpJSONEntityList) {
                FaceCategoryEntity item = new FaceCategoryEntity();
                item.setCategoryId(subItem.getId());
                item.setName(subItem.getName());

                categoryEntityList.add(item);
                // Each id gets a leading comma, so channels 7 and 9 build ",7,9", and substring(1)
                // below stores "7,9".
                categoryIds += "," + subItem.getId();
            }
            templateEntity.setCategoryEntityList(categoryEntityList);
            // With no channels the string stays empty and setCategoryIds is never called, so the
            // entity keeps its own default.
            if (categoryIds.length() > 0) {
                templateEntity.setCategoryIds(categoryIds.substring(1));
            }

            templateEntities.add(templateEntity);
        }

        return templateEntities;
    }
}
