/*
 * Inflates the accessories layout as its whole view and adds no behaviour.
 */
package com.valronor.magicmirror.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valronor.magicmirror.R;
import com.valronor.magicmirror.base.BaseFragment;

/**
 * 配饰 (the accessories tab of MainActivity): shows its layout.
 */
public class AccessoriesFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // False keeps the view unattached, since the fragment manager adds it itself; the
        // container still supplies the layout params for the root.
        return inflater.inflate(R.layout.fragment_accessories, container, false);
    }
}
