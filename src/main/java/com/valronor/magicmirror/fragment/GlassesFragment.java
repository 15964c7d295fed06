/*
 * Hosts two stacked GlassesListViewFragment children, one showing every glasses item and one
 * showing the collected ones, and hands each of them this fragment's own glassesList or
 * collectedList by reference, so a change made here only needs notifyDataSetChanged on their
 * adapters. On resume, on becoming visible again and when onSuccess is called, loadData starts a
 * GlassesLoadThread, and applyPendingLists moves the staged pending lists into the shown lists. A
 * click on an item opens the face display dialog if all three resource files for that glasses id
 * are on disk; otherwise it marks the item as downloading and preloads the three files. The
 * collect and cancel callbacks keep the two lists in step by glasses id.
 */
package com.valronor.magicmirror.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valronor.business.entity.GlassesEntity;
import com.valronor.business.http.BaseHttp;
import com.valronor.magicmirror.R;
import com.valronor.magicmirror.activity.MainActivity;
import com.valronor.magicmirror.adapter.GlassesCollectListener;
import com.valronor.magicmirror.adapter.GlassesItemClickListener;
import com.valronor.magicmirror.base.BaseFragment;
import com.valronor.magicmirror.download.ImagePreloader;
import com.valronor.magicmirror.utils.MediaUtils;
import com.valronor.magicmirror.utils.StorageUtils;

import java.util.ArrayList;
import java.util.List;

public class GlassesFragment extends BaseFragment implements BaseHttp.HttpCallback, GlassesCollectListener, GlassesItemClickListener {

    /**
     * Once inflated, the view is kept, so onCreateView builds and adds the child list fragments
     * only on its first call and afterwards returns the same view.
     */
    View rootView; // 缓存Fragment view

    /**
     * The two children are created in onCreateView and stay null before it, which is why every
     * method that touches them checks for null first.
     */
    GlassesListViewFragment glassesListFragment;
    GlassesListViewFragment collectListFragment;
    DisplayFaceFragment displayFaceFragment;
    FragmentManager childFragmentManager;
    int currentTab = 0; // 标识当前tab: 0 全部, 1 收藏
    List<GlassesEntity> glassesList = new ArrayList<>();
    /**
     * The pending lists are a staging area: applyPendingLists copies their rows into glassesList
     * and collectedList and then clears them.
     */
    List<GlassesEntity> pendingGlassesList = new ArrayList<>();
    List<GlassesEntity> collectedList = new ArrayList<>();
    List<GlassesEntity> pendingCollectedList = new ArrayList<>();

    Handler handler = new GlassesHandler(this);

    /**
     * 隐藏所有tab页
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (glassesListFragment != null) {
            transaction.hide(glassesListFragment);
        }

        if (collectListFragment != null) {
            transaction.hide(collectListFragment);
        }
    }

    /**
     * 下载三个资源文件
     */
    private void downloadResources(GlassesEntity entity) {
        // The URL and save-path arrays are paired by index: frame URL to frameFile, lens URL to
        // lensFile and leg URL to glassesFile, so reordering one array without the other would
        // save a file under the wrong name.
        String[] urls = new String[]{entity.getGlassesFrameUrl(),
                entity.getGlassesLensUrl(), entity.getGlassesLegUrl()};
        String[] savePaths = new String[]{
                StorageUtils.frameFile(entity.getGlassesId()),
                StorageUtils.lensFile(entity.getGlassesId()),
                StorageUtils.glassesFile(entity.getGlassesId())
        };
        // The three downloads report to a GlassesSelectCallback that holds this fragment and the
        // clicked entity.
        ImagePreloader.preloadPairs(urls, savePaths, new GlassesSelectCallback(this, entity));
    }

    /**
     * 更新两个列表中对应眼镜的下载状态
     */
    void updateDownloadStatus(GlassesEntity entity, int status) {
        // Entities are matched by their int id, not by object identity, because the two lists may
        // hold separate objects for the same glasses; only the first match in each list is
        // updated.
        for (GlassesEntity g : glassesList){
            if (entity.getGlassesId() == g.getGlassesId()){
                g.setDownloadStatus(status);
                break;
            }
        }
        for (GlassesEntity g : collectedList){
            if (entity.getGlassesId() == g.getGlassesId()){
                g.setDownloadStatus(status);
                break;
            }
        }

        // 通知列表更新
        if (glassesListFragment != null){
            // Both adapters are refreshed even when no matching id was found.
            glassesListFragment.getAdapter().notifyDataSetChanged();
        }
        if (collectListFragment != null){
            collectListFragment.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Each call starts a new loading thread, so a resume followed quickly by another trigger can
     * run two loads at the same time.
     */
    protected void loadData() {
        new GlassesLoadThread(this).start();
    }

    /**
     * 重新加载收藏、全部眼镜列表
     */
    final void reloadLists(){
        // This package-private, final method only delegates to applyPendingLists.
        applyPendingLists();
    }

    /**
     * 显示人脸展示界面
     */
    void showDisplayFace(String imgUrl){
        // The dialog is created once and reused for every later click.
        if (displayFaceFragment == null){
            displayFaceFragment = new DisplayFaceFragment();
        }

        // The isAdded check keeps an already showing dialog from being shown a second time; in
        // that case only its image URL changes.
        if (!displayFaceFragment.isAdded()){
            // The host activity must be a MainActivity, because the dialog is shown through its
            // main fragment manager and the cast fails otherwise.
            FragmentManager fmManager = ((MainActivity)getActivity()).getMainFragmentManager();
            displayFaceFragment.show(fmManager, "displayFaceFragment");
        }
        displayFaceFragment.setImageUrl(imgUrl);
    }

    /**
     * 将pendingGlassesList、pendingCollectedList中缓存的数据加载到List中去,
     * 并通知数据变更
     */
    private void applyPendingLists(){
        // 加载全部眼镜列表
        if (glassesListFragment != null){
            // An empty or null pending list clears the shown list instead of keeping the old rows,
            // so a load that stages nothing empties the tab.
            if (pendingGlassesList == null || pendingGlassesList.size() == 0){
                glassesList.clear();
                glassesListFragment.getAdapter().notifyDataSetChanged();
            }else {
                // Example: 5 shown rows and 3 staged rows leave exactly those 3 rows shown and the
                // pending list empty.
                glassesList.clear();
                glassesList.addAll(pendingGlassesList);
                // Clearing the staged list consumes it, so a second call with nothing newly staged
                // empties the shown list.
                pendingGlassesList.clear();

                glassesListFragment.getAdapter().notifyDataSetChanged();
            }
        }

        // 加载全部收藏列表
        if (collectListFragment != null){
            // The collected tab follows the same rule: an empty staging list clears it.
            if (pendingCollectedList == null || pendingCollectedList.size() == 0){
                collectedList.clear();
                collectListFragment.getAdapter().notifyDataSetChanged();
            }else {
                collectedList.clear();
                collectedList.addAll(pendingCollectedList);
                pendingCollectedList.clear();

                collectListFragment.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onSuccess(String response) {
        // Any success reported to this callback leads to a full reload of both lists.
        loadData();
    }

    /**
     * A failure leaves the lists with the rows they already show.
     */
    @Override
    public void onFailure(String error) {

    }

    @Override
    public void onCollect(int position) {
        // Here position indexes glassesList, and the same entity object is added, so both lists
        // then hold one shared object.
        collectedList.add(glassesList.get(position));
        collectListFragment.getAdapter().notifyDataSetChanged();
    }

    /**
     * @param entity 被点击的眼镜
     */
    @Override
    public void onItemClick(View view, GlassesEntity entity) {
        // 判断当前选择的眼镜资源是否已经被下载了
        if (MediaUtils.fileExists(StorageUtils.frameFile(entity.getGlassesId()))
                && MediaUtils.fileExists(StorageUtils.glassesFile(entity.getGlassesId()))
                && MediaUtils.fileExists(StorageUtils.lensFile(entity.getGlassesId()))){
            // All three files must exist for the face view to open.
            showDisplayFace(entity.getImgPath());
        }else {
            // The item is marked as downloading before the download starts, so the list shows that
            // state straight away.
            updateDownloadStatus(entity, GlassesEntity.DOWNLOAD); // 设置当前状态为下载中
            downloadResources(entity);
        }
    }

    public void switchTab(String tabName) {
        // Both children are hidden first and only the chosen one is shown again, so exactly one
        // tab is visible after the commit.
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        hideFragments(transaction);
        // Only the collect label picks tab 1; any other name, including an unknown one, shows the
        // full list and sets tab 0.
        if (getResources().getString(R.string.tab_label_collect).equals(tabName)) {
            transaction.show(collectListFragment);
            currentTab = 1;
        } else {
            transaction.show(glassesListFragment);
            currentTab = 0;
        }
        transaction.commit();
    }

    @Override
    public void onCancelCollect(int position) {
        // position is a row in the current tab's list, not a glasses id.
        if (currentTab == 1){ // 收藏Tab页
            // On the collect tab the row is first resolved to its glasses id, which then clears
            // the collect flag on the entry with that id in the full list.
            int collectedGlassesId = collectedList.get(position).getGlassesId();
            for (int i = 0 ; i < glassesList.size() ; i++){
                if (collectedGlassesId == glassesList.get(i).getGlassesId()){
                    glassesList.get(i).setIsCollect(false);
                    break;
                }
            }
            glassesListFragment.getAdapter().notifyDataSetChanged();

            // 删除对应的收藏眼镜
            collectedList.remove(position);
            // The collected row is removed by position only after its id was read, because
            // removing first would shift the rows.
            collectListFragment.getAdapter().notifyDataSetChanged();
        }else { // 全部眼镜
            // On the full-list tab the first collected entry with the same id is removed.
            int cancelGlassesId = glassesList.get(position).getGlassesId();
            for (int i = 0 ; i < collectedList.size() ; i++){
                if (cancelGlassesId == collectedList.get(i).getGlassesId()){
                    collectedList.remove(i);
                    break;
                }
            }
            collectListFragment.getAdapter().notifyDataSetChanged();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null){
            // The view is inflated against the container without being attached, so the fragment
            // manager can attach it.
            rootView = inflater.inflate(R.layout.fragment_glasses, container, false);

            // 获取子Fragments Manager
            childFragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = childFragmentManager.beginTransaction();

            // 眼镜全部列表
            glassesListFragment = new GlassesListViewFragment();
            glassesListFragment.setCollectListener(this);
            // The child receives the list object itself, so rows added here appear there after a
            // notify.
            glassesListFragment.setGlassesList(glassesList);
            glassesListFragment.setItemClickListener(this);
            // Only the full list gets the HTTP callback; the collected list also has pull-down
            // refresh turned off below.
            glassesListFragment.setHttpCallback(this);

            // Both children are added to the same container, and switchTab hides one of them in a
            // later transaction.
            transaction.add(R.id.glasses_container, glassesListFragment);

            // 眼镜收藏列表
            collectListFragment = new GlassesListViewFragment();
            collectListFragment.setCollectListener(this);
            collectListFragment.setGlassesList(collectedList);
            collectListFragment.setItemClickListener(this);
            collectListFragment.setCanPullDown(false);
            transaction.add(R.id.glasses_container, collectListFragment);

            transaction.commit();

            // 设置当前默认显示的界面
            if (currentTab == 0) {
                // currentTab decides which tab shows first; it starts at 0, so the full list is
                // shown unless the tab was changed before the view was built.
                switchTab(getResources().getString(R.string.tab_label_glasses));
            } else {
                switchTab(getResources().getString(R.string.tab_label_collect));
            }
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads, including the first one after the view is built.
        loadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Data is reloaded only when the fragment becomes visible, not when it is hidden.
        if (!hidden){
            loadData();
        }
    }
}
