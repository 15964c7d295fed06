/*
 * Builds the header bar: a menu image that toggles the main activity's menu, and a child title
 * fragment chosen by mode. Mode 0 adds a plain text title that setTitle writes to. Any other mode
 * adds round tabs built from the stored titles and icons, and their changes are forwarded to
 * titleListener through onChange. Mode, titles and icons are read only when the view is first
 * created, so they must be set before that.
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
import com.valronor.magicmirror.activity.MainActivity;
import com.valronor.magicmirror.base.BaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * header
 */
public class TopTitleFragment extends BaseFragment implements ChangeListener {

    String leftTitle;
    String rightTitle;

    /**
     * Drawable ids handed to the round tabs; both are 0 unless assigned.
     */
    int leftIcon;
    int rightIcon;

    ChangeListener titleListener;

    FragmentManager fragmentManager;

    /**
     * 0 TextView
     * 1 RoundTabFragment
     **/
    int mode = 0;

    RoundTabFragment roundTabFragment;
    TextViewFragment textFragment;

    View rootView;

    /**
     * A new child is created and added each time this runs. It is called only from the first
     * onCreateView, so exactly one title child is added.
     */
    private void showTitleFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (mode == 0) {
            textFragment = new TextViewFragment();
            transaction.add(R.id.fragmentContainer, textFragment);
        } else {
            roundTabFragment = new RoundTabFragment();
            roundTabFragment.setTabs(leftIcon, leftTitle, rightIcon, rightTitle);
            roundTabFragment.setListener(this);

            transaction.add(R.id.fragmentContainer, roundTabFragment);
        }
        transaction.commit();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTitleListener(ChangeListener titleListener) {
        this.titleListener = titleListener;
    }

    /**
     * Only usable in mode 0 after the view exists; in mode 1, textFragment stays null.
     */
    public void setTitle(String title) {
        textFragment.setText(title);
    }


    /**
     * Stored only; the round tabs read them when the view is first built.
     */
    public void setTitles(String left, String right) {
        leftTitle = left;
        rightTitle = right;
    }

    @Override
    public void onChange(String value) {
        // Tab changes from the round tabs pass through here, so a null listener simply drops them.
        if (titleListener != null)
            titleListener.onChange(value);
    }

    /**
     * The host must be MainActivity or the cast throws.
     */
    @OnClick(R.id.titleImageView)
    public void menuImageOnClick(View view) {
        ((MainActivity) getActivity()).onMenuToggle();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken once in onCreate, so showTitleFragment can use it when the view is built.
        if (fragmentManager == null) {
            fragmentManager = getChildFragmentManager();
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_header_top, null);

            ViewUtils.inject(this, rootView);

            showTitleFragment();
        }
        return rootView;
    }
}
