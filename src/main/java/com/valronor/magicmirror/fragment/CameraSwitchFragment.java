/*
 * Shows a sliding tab bar whose tabs are the activity areas from a background loader plus two
 * fixed tabs, with one CameraSelectActivityAreaFragment per tab stacked in fragment_container. A
 * first fragment is added at creation and stays at index 0 of fragments, so tab position p maps to
 * fragments index p + 1 in onSlidingSelected, setGlassesAt and setTemplateAt. Selections from
 * child fragments go on to itemListener, refreshes to headerListener, and header image clicks open
 * MaterialActivity. setupTabs has to run before tabs are switched or items are placed at a
 * position, since those calls index into fragments.
 */
package com.valronor.magicmirror.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valronor.business.entity.ActivityAreaEntity;
import com.valronor.business.entity.CameraSelectEntity;
import com.valronor.business.entity.GlassesEntity;
import com.valronor.business.entity.MaterialEntity;
import com.valronor.business.entity.TemplateEntity;
import com.valronor.magicmirror.R;
import com.valronor.magicmirror.activity.MaterialActivity;
import com.valronor.magicmirror.base.BaseFragment;
import com.valronor.magicmirror.widget.SlidingChangeListener;
import com.valronor.magicmirror.widget.SlidingSwitchView;
import com.galvavan.frame.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts one CameraSelectActivityAreaFragment per tab inside childFragmentManager. Each fragment
 * gets this class as its header listener.
 */
public class CameraSwitchFragment extends BaseFragment implements CameraSelectCallback,
        HeaderClickListener, SlidingChangeListener {
    SlidingSwitchView switchView;
    /**
     * Index 0 holds the fragment added in onCreateView. Tab fragments follow in label order, so
     * tab p sits at index p + 1.
     */
    List<CameraSelectActivityAreaFragment> fragments = new ArrayList<CameraSelectActivityAreaFragment>();
    FragmentManager childFragmentManager;
    /**
     * The fragment added first, at index 0. showMaterial and selectItemAt always act on it,
     * whichever tab is shown.
     */
    CameraSelectActivityAreaFragment activityAreaFragment;
    CameraSelectCallback itemListener;
    HeaderClickListener headerListener;
    Handler handler = new CameraSwitchHandler(this);

    @Override
    public void onRefresh() {
        if (headerListener != null) {
            headerListener.onRefresh();
        }
    }

    /**
     * Maps the sliding tab position to its fragment, skipping index 0; e.g. tab 0 shows
     * fragments.get(1).
     */
    @Override
    public void onSlidingSelected(int position) {
        selectTab(position + 1);
    }

    // Builds one tab per activity area, followed by the fixed mask and glasses tabs
    void setupTabs(List<ActivityAreaEntity> entities) {
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < entities.size(); i++) {
            labels.add(entities.get(i).getName());
        }
        labels.add("面具");
        labels.add("眼镜");
        // With three areas the bar gets five labels and five fragments are appended, so fragments
        // then holds six.
        switchView.setContentList(labels);
        addTabFragments(labels);
    }

    public void setItemListener(CameraSelectCallback callback) {
        itemListener = callback;
    }

    public void setHeaderListener(HeaderClickListener callback) {
        headerListener = callback;
    }

    /**
     * Copies both the mask path and the three glasses part paths, so the item can carry either
     * kind of material.
     */
    private CameraSelectEntity materialToEntity(MaterialEntity material) {
        CameraSelectEntity entity = new CameraSelectEntity();
        entity.setId(material.getId());
        entity.setImgUrl(material.getImgPath());
        entity.setTitle(material.getName());
        entity.setFaceImgUrl(material.getMaskDownloadPath());
        entity.setGlassesFrameUrl(material.getGlassesFrameDownloadPath());
        entity.setGlassesLegUrl(material.getGlassesLegDownloadPath());
        entity.setGlassesLensUrl(material.getGlassesLensDownloadPath());
        return entity;
    }

    public void showMaterial(MaterialEntity material) {
        activityAreaFragment.selectEntity(materialToEntity(material));
    }

    private CameraSelectEntity glassesToEntity(GlassesEntity glasses) {
        CameraSelectEntity entity = new CameraSelectEntity();
        entity.setId(glasses.getGlassesId());
        entity.setImgUrl(glasses.getImgPath());
        entity.setTitle(glasses.getName());

        entity.setGlassesFrameUrl(glasses.getGlassesFrameUrl());
        entity.setGlassesLegUrl(glasses.getGlassesLegUrl());
        entity.setGlassesLensUrl(glasses.getGlassesLensUrl());

        return entity;
    }

    /**
     * Moves the tab bar to position and hands the glasses item to that tab's fragment at position
     * + 1. That index must already exist, which requires setupTabs to have run, or get throws.
     */
    public void setGlassesAt(int position, GlassesEntity glasses) {
        switchView.setCurrSelectedIndex(position);
        CameraSelectActivityAreaFragment selectFragment = fragments.get(position + 1);
        selectFragment.selectEntity(glassesToEntity(glasses));
    }

    private CameraSelectEntity templateToEntity(TemplateEntity template) {
        CameraSelectEntity entity = new CameraSelectEntity();
        entity.setId(template.getTemplateId());
        entity.setImgUrl(template.getImgPath());
        entity.setTitle(template.getName());
        entity.setFaceImgUrl(template.getFaceImgPath());
        return entity;
    }

    /**
     * Template counterpart of setGlassesAt, with the same position + 1 mapping.
     */
    public void setTemplateAt(int position, TemplateEntity template) {
        switchView.setCurrSelectedIndex(position);
        CameraSelectActivityAreaFragment selectFragment = fragments.get(position + 1);
        selectFragment.selectEntity(templateToEntity(template));
    }

    /**
     * Forwards a child fragment's selection to itemListener when one is set.
     */
    @Override
    public void onSelected(CameraSelectEntity entity) {
        if (itemListener != null) {
            itemListener.onSelected(entity);
        }
    }

    /**
     * The clicked view is ignored, so any header click opens MaterialActivity.
     */
    @Override
    public void onHeaderImgClick(View view) {
        Intent intent = new Intent(getActivity(), MaterialActivity.class);
        ActivityUtils.startActivity(getActivity(), intent);
    }

    public void selectItemAt(int position) {
        activityAreaFragment.selectOffset(position);
    }

    private void hideAllFragments(FragmentTransaction fragmentTransaction) {
        for (int i = 0; i < fragments.size(); i++) {
            fragmentTransaction.hide(fragments.get(i));
        }
    }

    // Shows the tab's fragment and re-selects its selected item, or the first one
    private void selectTab(int position) {
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        hideAllFragments(fragmentTransaction);
        fragmentTransaction.show(fragments.get(position));
        fragmentTransaction.commit();
        CameraSelectActivityAreaFragment selectFragment = fragments.get(position);
        List<CameraSelectEntity> entities = selectFragment.getEntities();
        boolean needSelect = true;
        // The first marked item wins. If none is marked, or the list is empty, position 0 is
        // selected.
        for (int i = 0; i < entities.size(); i++) {
            if (entities.get(i).isSelected()) {
                selectFragment.selectPosition(i);
                needSelect = false;
                break;
            }
        }
        if (needSelect && fragments.size() > 0) {
            selectFragment.selectPosition(0);
        }
    }

    /**
     * The first fragment is not hidden and is set to select its first item. It is committed
     * in its own transaction.
     */
    private void addFirstFragment() {
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        activityAreaFragment = new CameraSelectActivityAreaFragment();
        activityAreaFragment.setSelectFirst(true);
        activityAreaFragment.setSelectListener(this);
        activityAreaFragment.setHeaderListener(this);
        fragmentTransaction.add(R.id.fragment_container, activityAreaFragment);
        fragments.add(activityAreaFragment);
        fragmentTransaction.commit();
    }

    /**
     * Index within the tab labels of the fragment told to select its first item; as 0, that is the
     * first activity area tab.
     */
    final int initialPage = 0;

    /**
     * Adds one hidden fragment per label in a single commit, each wired to this class for
     * selections and header clicks. They are appended after the first fragment.
     */
    private void addTabFragments(List<String> labels) {
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        for (int i = 0; i < labels.size(); i++) {
            CameraSelectActivityAreaFragment fragment = new CameraSelectActivityAreaFragment();
            fragment.setLabel(labels.get(i));
            fragment.setSelectListener(this);
            fragment.setHeaderListener(this);
            if (i == initialPage) {
                fragment.setSelectFirst(true);
            }
            fragmentTransaction.add(R.id.fragment_container, fragment);
            fragmentTransaction.hide(fragment);
            fragments.add(fragment);
        }
        fragmentTransaction.commit();
    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                             Bundle savedInstanceState) {
        View rootView = layoutInflater.inflate(R.layout.fragment_camera_select_frame, null);
        // childFragmentManager has to be set before addFirstFragment uses it. The loader is given
        // handler so its result can come back to this fragment.
        childFragmentManager = getChildFragmentManager();
        switchView = (SlidingSwitchView) rootView.findViewById(R.id.sliding_switch_view);
        // The listener is attached before any fragment exists. setupTabs runs when the loader posts the areas.
        switchView.setSlidingChangeListener(this);
        addFirstFragment();
        new MaterialAreaLoadThread(this, handler).start();
        return rootView;
    }
}
