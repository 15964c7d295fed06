/*
 * Fills the camera's select list for the label given to setLabel. "眼镜" loads glasses, "面具" loads
 * masks, the empty label loads all templates, and any other label loads the templates tagged with
 * it. onCreateView starts the load on a background thread class chosen per category, and the
 * database rows are converted into CameraSelectEntity items here. updateItems swaps the results
 * into the inherited list and marks the first item selected. When setSelectFirst(true) was called,
 * it also runs the selection handling for that item.
 */
package com.valronor.magicmirror.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valronor.business.business.GlassesBiz;
import com.valronor.business.business.TemplateBiz;
import com.valronor.business.entity.CameraSelectEntity;
import com.valronor.business.entity.GlassesEntity;
import com.valronor.business.entity.TemplateEntity;
import com.valronor.magicmirror.base.BaseApplication;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * List of templates that works with camera fragment
 */
public class CameraSelectActivityAreaFragment extends CameraSelectFragment {

    String label = "";
    /**
     * When true, updateItems runs the full selection of item 0, so its mask or glasses are fetched
     * and applied rather than only highlighted.
     */
    boolean selectFirstItem = false;
    Handler handler = new AreaHandler(this);

    CameraSelectEntity glassesToSelectEntity(GlassesEntity entity) {
        // Glasses items leave the face image url empty, which makes the select list and
        // CameraFragment treat them as glasses.
        CameraSelectEntity result = new CameraSelectEntity();
        result.setId(entity.getGlassesId());
        result.setImgUrl(entity.getImgPath());
        result.setTitle(entity.getName());
        result.setGlassesFrameUrl(entity.getGlassesFrameUrl());
        result.setGlassesLegUrl(entity.getGlassesLegUrl());
        result.setGlassesLensUrl(entity.getGlassesLensUrl());
        result.setRecommendTime(entity.getRecommendTime());
        return result;
    }

    CameraSelectEntity templateToSelectEntity(TemplateEntity entity) {
        CameraSelectEntity result = new CameraSelectEntity();
        result.setId(entity.getTemplateId());
        result.setImgUrl(entity.getImgPath());
        result.setTitle(entity.getName());
        // The face image url set here marks the item as a template for the select list.
        result.setFaceImgUrl(entity.getFaceImgPath());
        result.setRecommendTime(entity.getRecommendTime());
        return result;
    }

    List<CameraSelectEntity> loadTemplatesByLabel(String label) {

        // Stays empty when the lookup throws.
        List<TemplateEntity> templateEntities = new ArrayList<TemplateEntity>();
        try {
            // The lookup is by label and by the current user's id from BaseApplication.
            templateEntities = TemplateBiz.findByLabel(getActivity(), label, BaseApplication.userInfo.getUserId());
        } catch (DbException e) {
            e.printStackTrace();
        }
        List<CameraSelectEntity> result = new ArrayList<CameraSelectEntity>();
        for (TemplateEntity entity : templateEntities) {
            result.add(templateToSelectEntity(entity));
        }
        return result;
    }

    final List<CameraSelectEntity> loadGlassesByLabel(String label) {

        // Stays empty when the lookup throws.
        List<GlassesEntity> glassesEntities = new ArrayList<GlassesEntity>();
        try {
            glassesEntities = GlassesBiz.findByLabel(getActivity(), label, BaseApplication.userInfo.getUserId());
        } catch (DbException e) {
            e.printStackTrace();
        }

        List<CameraSelectEntity> result = new ArrayList<CameraSelectEntity>();
        for (GlassesEntity entity : glassesEntities) {
            result.add(glassesToSelectEntity(entity));
        }

        return result;
    }

    // retries until the database returns at least one template
    final List<CameraSelectEntity> loadAllTemplates() {

        List<TemplateEntity> templateEntities;

        // An empty result retries after a second, as the Frame* loaders do; an exception (e.g. the
        // fragment has left its activity) gives an empty list. This blocks the calling thread, so
        // it must run off the main thread.
        while (true) {
            try {
                templateEntities = TemplateBiz.findAll(getActivity());
                // A null result also counts as empty and is retried. An interrupted sleep lands in
                // the catch and returns an empty list.
                if (templateEntities != null && templateEntities.size() > 0) {
                    break;
                }
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
                return new ArrayList<CameraSelectEntity>();
            }
        }

        List<CameraSelectEntity> result = new ArrayList<CameraSelectEntity>();
        for (TemplateEntity entity : templateEntities) {
            result.add(templateToSelectEntity(entity));
        }
        return result;
    }

    void updateItems(List<CameraSelectEntity> data) {
        // The list is cleared and refilled in place rather than replaced, because the adapter
        // holds this same list object.
        entities.clear();
        entities.addAll(data);
        if (entities.size() > 0) {
            // The first item is highlighted even when selectFirstItem is false. selectPosition
            // then marks the same item again and starts its download or selection.
            entities.get(0).setIsSelected(true);
        }
        if (selectFirstItem) {
            selectPosition(0);
        }
        listAdapter.notifyDataSetChanged();
    }

    private void loadTemplatesAsync() {
        AreaLoadThread thread = new AreaLoadThread(this);
        thread.start();
    }

    private void loadGlassesAsync() {
        GlassesAreaLoadThread thread = new GlassesAreaLoadThread(this);
        thread.start();
    }

    private void loadMasksAsync() {
        TemplateAreaLoadThread thread = new TemplateAreaLoadThread(this);
        thread.start();
    }

    private void loadAllAsync() {
        AreaListLoadThread thread = new AreaListLoadThread(this);
        thread.start();
    }

    // load data according to label
    private void loadCurrentCategory() {
        // Only these exact strings choose a category; any other non-empty label goes to the
        // per-label template loader.
        if ("眼镜".equals(label)) {
            loadGlassesAsync();
        } else if ("面具".equals(label)) {
            loadMasksAsync();
        } else if ("".equals(label)) {
            loadAllAsync();
        } else {

            // other labels: templates by label
            loadTemplatesAsync();
        }
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSelectFirst(boolean selectFirst) {
        selectFirstItem = selectFirst;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Loading starts on every view creation, before the inherited view (cached after the first
        // call) is returned, so each recreation reloads the data.
        loadCurrentCategory();
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
