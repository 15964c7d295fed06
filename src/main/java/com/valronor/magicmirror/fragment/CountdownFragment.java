/*
 * Displays a countdown starting at 3 in tx_countdown. Once the layout is inflated and
 * countdownText is injected, a CountdownThread is started with this fragment, which also owns a
 * CountdownHandler and an OnDoneListener slot.
 */
package com.valronor.magicmirror.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valronor.magicmirror.R;
import com.valronor.magicmirror.base.BaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class CountdownFragment extends BaseFragment {
    int initialCount = 3;
    /**
     * Copied from initialCount when the object is built, so changing initialCount later does not
     * change it.
     */
    int currentCount = initialCount;
    @ViewInject(R.id.tx_countdown) TextView countdownText;

    Handler handler = new CountdownHandler(this);
    OnDoneListener doneListener;

    private void startCountdown() {
        CountdownThread countdownThread = new CountdownThread(this);
        countdownThread.start();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                             Bundle savedInstanceState) {
        View rootView = layoutInflater.inflate(R.layout.fragment_countdown, null);
        ViewUtils.inject(this, rootView);
        // Started after injection, so countdownText is already bound when the thread begins.
        startCountdown();
        return rootView;
    }
}
