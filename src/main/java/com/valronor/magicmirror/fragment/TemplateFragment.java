/*
 * Runs the template screen, with two tabs stacked in one container and switched by hide and show:
 * all templates, and collected ones. The lists templates and collectedTemplates are passed by
 * reference to both child list fragments, so this class changes rows by editing those lists and
 * notifying the adapters. A TemplateLoadThread is started on each resume, on each unhide and after
 * a successful HTTP callback. Staged results in the pending lists are moved into the shown lists
 * by initPage. Selecting a template either shows its stored mask bitmap in a DisplayFaceFragment
 * or marks it as loading and downloads its face image.
 */
package com.valronor.magicmirror.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valronor.business.entity.TemplateEntity;
import com.valronor.business.http.BaseHttp;
import com.valronor.magicmirror.R;
import com.valronor.magicmirror.activity.MainActivity;
import com.valronor.magicmirror.adapter.CollectStateListener;
import com.valronor.magicmirror.adapter.TemplateSelectListener;
import com.valronor.magicmirror.base.BaseFragment;
import com.valronor.magicmirror.utils.MediaUtils;
import com.valronor.magicmirror.utils.StorageUtils;
import com.lidroid.xutils.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板
 */
public class TemplateFragment extends BaseFragment implements BaseHttp.HttpCallback, CollectStateListener, TemplateSelectListener {

    View rootView;

    /**
     * 0 means the templates tab and 1 the collected tab; onUncollect uses it to decide which list
     * an index refers to.
     */
    int currentTab = 0;

    List<TemplateEntity> templates = new ArrayList<>();
    /**
     * Staging buffers: notifyDataChanged copies them into the shown lists and then empties them.
     */
    List<TemplateEntity> pendingTemplates = new ArrayList<>();

    List<TemplateEntity> collectedTemplates = new ArrayList<>();
    List<TemplateEntity> pendingCollected = new ArrayList<>();

    Handler handler = new TemplateHandler(this);

    /**
     * Both are the same class. Only the first can pull to refresh and reports HTTP results to this
     * fragment.
     */
    TemplateListViewFragment templateListFragment;
    TemplateListViewFragment collectListFragment;

    FragmentManager fragmentManager;

    DisplayFaceFragment displayFaceFragment;

    /**
     * The dialog is created once and shown through the main activity's fragment manager only if it
     * is not already added. The bitmap is set on every call, so a new selection updates the dialog
     * that is already open.
     */
    void showDisplayFace(Bitmap bitmap){
        if(displayFaceFragment == null){
            displayFaceFragment = new DisplayFaceFragment();
        }
        if(!displayFaceFragment.isAdded()){
            FragmentManager fragmentManager = ((MainActivity)getActivity()).getMainFragmentManager();
            displayFaceFragment.show(fragmentManager, "displayFaceFragment");
        }
        displayFaceFragment.setFaceBitmap(bitmap);
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (templateListFragment != null)
            transaction.hide(templateListFragment);
        if (collectListFragment != null)
            transaction.hide(collectListFragment);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            // Inflated into the container without attaching, so the layout's own parameters apply.
            rootView = inflater.inflate(R.layout.fragment_template, container, false);
            ViewUtils.inject(this, rootView);

            fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            templateListFragment = new TemplateListViewFragment();
            templateListFragment.setCollectListener(this);
            templateListFragment.setTemplates(templates);
            templateListFragment.setSelectListener(this);
            templateListFragment.setHttpCallback(this);

            transaction.add(R.id.templateContainer, templateListFragment);

            collectListFragment = new TemplateListViewFragment();
            collectListFragment.setCollectListener(this);
            collectListFragment.setTemplates(collectedTemplates);
            collectListFragment.setSelectListener(this);
            // The collected tab has no pull-down and no HTTP callback, so refreshes come only from
            // the templates tab.
            collectListFragment.setCanPullDown(false);

            transaction.add(R.id.templateContainer, collectListFragment);
            transaction.commit();

            // The previously chosen tab is restored by its label, in a separate transaction
            // committed after the one that adds both lists.
            if (currentTab == 0) {
                switchTab(this.getResources().getString(R.string.action_template));
            } else {
                switchTab(this.getResources().getString(R.string.action_collect));
            }

        }
        return rootView;
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadTemplates();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        loadTemplates();
    }


    private void downloadFaceImage(TemplateEntity template) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The load is asynchronous; the result goes to a TemplateImageLoadListener that holds this
        // fragment and the template.
        imageLoader.loadImage(template.getFaceImgPath(), new TemplateImageLoadListener(this,template));
    }

    /**
     * Matches by templateId, not by identity, and stops at the first match in each list. onCollect
     * puts the same entity object into both lists, so a shared item may be changed twice. Both
     * adapters are refreshed because a template can appear in both tabs. Example: selecting an
     * uncached template calls this with status 1 before its download starts.
     */
    void updateStatus(TemplateEntity template, int status) {
        for (TemplateEntity temp : templates) {
            if (template.getTemplateId() == temp.getTemplateId()) {
                temp.setStatus(status);
                break;
            }
        }
        for (TemplateEntity temp : collectedTemplates) {
            if (template.getTemplateId() == temp.getTemplateId()) {
                temp.setStatus(status);
                break;
            }
        }
        if (templateListFragment != null) {
            templateListFragment.getAdapter().notifyDataSetChanged();
        }
        if (collectListFragment != null) {
            collectListFragment.getAdapter().notifyDataSetChanged();
        }
    }

    //只保留最新的数据
    final void initPage() {
        Log.e("TemplateFragment", "加载完数据 初始化页面");
        notifyDataChanged();
    }


    /**
     * Each call uses up the staged data. If a list was staged, it replaces the shown one; if none
     * was staged, the shown list is cleared. So a second call with nothing new staged empties both
     * tabs.
     */
    private void notifyDataChanged() {
        Log.e("TemplateFragment", "notifyDataSetChanged");
        if (templateListFragment != null){
            if (pendingTemplates != null && pendingTemplates.size() != 0) {
                templates.clear();
                templates.addAll(pendingTemplates);
                pendingTemplates.clear();
                templateListFragment.getAdapter().notifyDataSetChanged();
            } else {
                templates.clear();
                templateListFragment.getAdapter().notifyDataSetChanged();
            }
        }

        if (collectListFragment != null){
            if (pendingCollected != null && pendingCollected.size() != 0) {
                collectedTemplates.clear();
                collectedTemplates.addAll(pendingCollected);
                pendingCollected.clear();
                collectListFragment.getAdapter().notifyDataSetChanged();
            } else {
                collectedTemplates.clear();
                collectListFragment.getAdapter().notifyDataSetChanged();
            }
        }
    }



    protected void loadTemplates() {
        new TemplateLoadThread(this).start();
    }


    @Override
    public void onCollect(int index) {
        // The index refers to the templates list. The same object is added to collectedTemplates,
        // so later changes to it show in both tabs.
        collectedTemplates.add(templates.get(index));
        collectListFragment.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onUncollect(int index) {
        // On the collected tab, the index refers to collectedTemplates. The matching template in
        // the main list has its collect flag cleared by id, and then the row is removed.
        if (currentTab == 1) { // 删除收藏页面数据
            int id = collectedTemplates.get(index).getTemplateId();
            for (int i = 0; i < templates.size(); i++) {
                if (id == templates.get(i).getTemplateId()) {
                    templates.get(i).setIsCollect(false);
                    break;
                }
            }
            templateListFragment.getAdapter().notifyDataSetChanged();
            collectedTemplates.remove(index);
            collectListFragment.getAdapter().notifyDataSetChanged();
        } else {//删除模板页面数据
            // On the templates tab, the index refers to templates, and any collected entry with
            // the same id is removed.
            int id = templates.get(index).getTemplateId();
            for (int i = 0; i < collectedTemplates.size(); i++) {
                if (id == collectedTemplates.get(i).getTemplateId()) {
                    collectedTemplates.remove(i);
                    break;
                }
            }
            collectListFragment.getAdapter().notifyDataSetChanged();
        }

    }

    @Override
    public void onItemSelected(View view, TemplateEntity template) {
        // A stored mask file for this template id is decoded and shown at once. Otherwise status 1
        // is set and the face image is downloaded.
        if(MediaUtils.fileExists(StorageUtils.maskFile(template.getTemplateId()))){
            showDisplayFace(MediaUtils.decodeBitmap(StorageUtils.maskFile(template.getTemplateId())));
        }else {
            updateStatus(template, 1);
            downloadFaceImage(template);
        }
    }

    /**
     * Any tag other than the collected label shows the templates tab. This needs onCreateView to
     * have set fragmentManager and created both lists.
     */
    public void switchTab(String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        if (this.getResources().getString(R.string.action_collect).equals(tag)) {
            transaction.show(collectListFragment);
            currentTab = 1;
        } else {
            transaction.show(templateListFragment);
            currentTab = 0;
        }
        transaction.commit();
    }

    @Override
    public void onSuccess(String extraMessage) {
        Log.e("TemplateFragment", "onSuccess");
        // Any successful HTTP result from the templates list starts a reload of both lists.
        loadTemplates();
    }

    @Override
    public void onFailure(String extraMessage) {

    }

}
