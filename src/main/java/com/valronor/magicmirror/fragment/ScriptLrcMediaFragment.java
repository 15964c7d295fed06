/*
 * Shows the script media layout and binds its annotated members with ViewUtils. No view is cached,
 * so each onCreateView call inflates a fresh view.
 */
package com.valronor.magicmirror.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valronor.magicmirror.R;
import com.valronor.magicmirror.base.BaseFragment;
import com.valronor.magicmirror.utils.OnPlayCompleteListener;
import com.lidroid.xutils.ViewUtils;

public class ScriptLrcMediaFragment extends BaseFragment implements OnPlayCompleteListener {

    /**
     * Both flags start false.
     */
    boolean isReady = false;
    boolean isPlaying = false;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_script_media, null);

        ViewUtils.inject(this,view);

        return view;
    }


    @Override
    public void onComplete() {

    }



}
