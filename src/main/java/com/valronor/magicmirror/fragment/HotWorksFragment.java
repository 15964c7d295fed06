/*
 * Builds its view once, binds annotated views with xUtils ViewUtils, and adds a WorksListFragment
 * into the hot_work_title container. switchTab hides every created child and shows the works list
 * only when the given name equals the exhibit tab label; with any other name all children stay
 * hidden. Visibility changes call only the base behaviour.
 */
package com.valronor.magicmirror.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valronor.magicmirror.R;
import com.valronor.magicmirror.base.BaseFragment;
import com.lidroid.xutils.ViewUtils;

public class HotWorksFragment extends BaseFragment {

    /**
     * Keeping the inflated view stops a second WorksListFragment from being added when
     * onCreateView runs again.
     */
    View rootView; // 缓存Fragment view
    FragmentManager childFragmentManager;
    WebViewFragment webFragment;
    WorksListFragment worksListFragment;

    /**
     * 隐藏所有tab页
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (webFragment != null) {
            transaction.hide(webFragment);
        }

        if (worksListFragment != null) {
            transaction.hide(worksListFragment);
        }
    }

    public void switchTab(String tabName) {
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        hideFragments(transaction);
        // The tab is chosen by comparing the name with the localized label text, so the caller
        // must pass exactly that string.
        if (getResources().getString(R.string.tab_label_exhibit).equals(tabName)) {
            transaction.show(worksListFragment);
        }
        transaction.commit();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null){
            rootView = inflater.inflate(R.layout.fragment_hot_works, null);
            ViewUtils.inject(this, rootView); // 注入view和事件

            // 获取子Fragments Manager
            childFragmentManager = getChildFragmentManager();

            // 作品列表
            worksListFragment = new WorksListFragment();
            // The child is added in its own transaction right after creation, so switchTab finds
            // it once onCreateView has run.
            childFragmentManager.beginTransaction().add(R.id.hot_work_title, worksListFragment).commit();
        }

        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }
}
