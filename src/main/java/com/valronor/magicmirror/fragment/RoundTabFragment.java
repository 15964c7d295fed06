/*
 * Shows a two-tab switch whose indicator view slides under the tapped tab, and reports that tab's
 * text to a ChangeListener. Labels must be set through setTabs or setTabLabels before the first
 * onCreateView, which inflates the view once, injects it with xUtils and writes the labels.
 * containerOnClick sizes the indicator to the tab, animates it from the last tapped position and,
 * when a listener is set, colours the chosen label white and the other black.
 */
package com.valronor.magicmirror.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valronor.magicmirror.R;
import com.valronor.magicmirror.base.BaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class RoundTabFragment extends BaseFragment {

	/**
	 * Kept across onCreateView calls, so inflation and label setup run only once.
	 */
	View rootView;

	@ViewInject(R.id.indicator)
	View indicatorView;

	@ViewInject(R.id.tabIcon)
	LinearLayout tabContainer;

	@ViewInject(R.id.firstTab)
	TextView firstTabText;

	@ViewInject(R.id.secondTab)
	TextView secondTabText;

	ChangeListener listener;

	int firstTabIcon;
	int secondTabIcon;

	String firstTabLabel;
	String secondTabLabel;

	/**
	 * Position of the previously tapped tab; 0 stands for no tap yet, and then the indicator's own
	 * position is the start.
	 */
	float lastX = 0;
	float lastY = 0;

	public void setTabs(int firstTabIcon, String firstTabLabel,
			int secondTabIcon, String secondTabLabel) {
		this.firstTabIcon = firstTabIcon;
		this.firstTabLabel = firstTabLabel;
		this.secondTabIcon = secondTabIcon;
		this.secondTabLabel = secondTabLabel;
	}

	public void setListener(ChangeListener listener) {
		this.listener = listener;
	}

	public void setTabLabels(String firstTabLabel, String secondTabLabel) {
		this.firstTabLabel = firstTabLabel;
		this.secondTabLabel = secondTabLabel;
	}

	@OnClick({ R.id.tabIcon, R.id.tabIcon2 })
	public void containerOnClick(View tab) {
		tabContainer.setBackground(null);
		int height = tab.getHeight();
		int width = tab.getWidth();

		// The indicator takes the tapped tab's width and height, so tabs of different size get a
		// matching highlight.
		ViewGroup.LayoutParams params = indicatorView.getLayoutParams();
		params.height = height;
		params.width = width;
		indicatorView.setLayoutParams(params);

		float startX = 0;
		// On the first tap lastX is 0, so the slide starts at the indicator's current x; on the
		// next tap it starts at the x of the tab tapped before.
		if (lastX == 0) {
			startX = indicatorView.getX();
		} else {
			startX = lastX;
		}

		float startY = 0;
		if (lastY == 0) {
			startY = indicatorView.getY();
		} else {
			startY = lastY;
		}

		AnimationSet animationSet = new AnimationSet(true);
		TranslateAnimation animation = new TranslateAnimation(startX,
				tab.getX(), startY, tab.getY());
		animationSet.setDuration(300);
		animationSet.addAnimation(animation);
		animationSet.setFillAfter(true);
		// offsetLeftAndRight shifts the indicator's layout by the gap between tab and indicator,
		// so with the tab at 200 and the indicator at 50 it moves 150 px; the animation set with
		// fill-after plays the slide.
		float target = tab.getX() - indicatorView.getX();
		indicatorView.offsetLeftAndRight((int) target);
		indicatorView.startAnimation(animationSet);

		// Stored after the animation starts, so the next tap slides from this tab.
		lastX = tab.getX();
		lastY = tab.getY();

		// With no listener set, the labels keep their colours too; recolouring runs only together
		// with the callback.
		if (listener != null) {
			// Any view other than tabIcon, which means tabIcon2, counts as the second tab.
			if (tab.getId() == R.id.tabIcon) {
				firstTabText.setTextColor(Color.WHITE);
				secondTabText.setTextColor(Color.BLACK);
				listener.onChange(firstTabText.getText().toString());
			} else {
				firstTabText.setTextColor(Color.BLACK);
				secondTabText.setTextColor(Color.WHITE);
				listener.onChange(secondTabText.getText().toString());
			}
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			// Labels set after this first call are not shown, since later calls skip this block.
			rootView = inflater.inflate(R.layout.fragment_round_tab, null);
			ViewUtils.inject(this, rootView);
			firstTabText.setText(firstTabLabel);
			secondTabText.setText(secondTabLabel);
		}
		return rootView;
	}
}
