/*
 * Inflates the shared glasses container layout and places a fresh MaterialFragment in it each time
 * the view is created. searchMaterial passes filter text straight to that child, so it can only be
 * called after onCreateView has run; before that materialFragment is null. The view is not cached,
 * so every view creation adds another child.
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

/**
 * 时髦收集 - 收集素材
 */
public class HotCollectMaterialFragment extends BaseFragment {

    FragmentManager childFragmentManager;
    MaterialFragment materialFragment;

    private void showMaterialFragment() {
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        // A new child replaces the reference each time, so searchMaterial always reaches the
        // latest one.
        materialFragment = new MaterialFragment();
        transaction.add(R.id.glasses_container, materialFragment);
        transaction.commit();
    }

    /**
     * 过滤收集素材
     */
    public void searchMaterial(String searchText){
        // Requires that onCreateView has already created the child.
        materialFragment.applySearch(searchText);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_glasses, null, false);
        childFragmentManager = getChildFragmentManager();
        showMaterialFragment();

        return rootView;
    }
}
