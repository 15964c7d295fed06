/*
 * Draws the camera screen controls: a photo button with a shaking hint, a skip button with its own
 * hint, and a record button whose press starts a timer and a ring progress bar. A touch down on
 * the record button restarts a java.util.Timer that runs a PhotoAndVideoTimerTask every 50 ms,
 * while dispatchMessage posts bare message codes to the fragment's Handler. The package-visible
 * notify, updateProgress and finishRecording methods change the views and forward each stage to
 * the CameraUiListener. onDestroyView cancels any running timer and drops pending messages.
 */
package com.valronor.magicmirror.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.valronor.magicmirror.R;
import com.valronor.magicmirror.base.BaseFragment;
import com.valronor.magicmirror.utils.AppPreferences;
import com.valronor.magicmirror.widget.RoundProgressBar;

import java.util.Timer;

/**
 * 拍照和录制界面的界面渲染层，负责相关的动画的绘制更新。
 */
public class PhotoAndVideoFragment extends BaseFragment implements
		View.OnClickListener, View.OnTouchListener {

	/** 和摇晃动画相关， */
	ImageView photoImageView;
	/**
	 * Shown, with the photo button shaking, until the first photo tap saves the photo-tip
	 * preference.
	 */
	ImageView leftHintView;
	/**
	 * Shown until the first skip tap saves the filter-tip preference.
	 */
	ImageView rightHintView;

	/** 和录制动画相关 */
	ImageView recordImageView;
	ImageView skipView;
	RoundProgressBar progressBar;

	/**
	 * Non-null only between a touch down and cancelRecordTimer; a new press replaces any running
	 * timer.
	 */
	Timer timer;

	CameraUiListener listener;

	/** 按下录制按钮后经过的时间 */
	int elapsedTime;

	/**
	 * Cleared by each new press in startRecordTimer; onTouch on ACTION_UP is the only place it
	 * becomes true.
	 */
	boolean touchReleased = false;

	/**
	 * True from notifyRecordStart until finishRecording; isRecording exposes it.
	 */
	boolean recording = false;

	Handler handler = new PhotoAndVideoHandler(this);

	/**
	 * The message carries only its what code, with no args or object attached.
	 */
	void dispatchMessage(int what) {
		Message msg = new Message();
		msg.what = what;
		handler.sendMessage(msg);
	}

	private void updateHints() {
		// Both hints depend on stored preferences, so once dismissed they stay hidden on every
		// later view of this screen.
		if (!AppPreferences.isTipPhoto(getActivity())) {
			leftHintView.setVisibility(View.VISIBLE);
			startShake();
		}
		if (!AppPreferences.isTipFilter(getActivity())) {
			rightHintView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 启动摇晃动画
	 */
	private void startShake() {
		// Layout params from the layout file are used because the view has not been measured yet
		// when onCreateView reaches this.
		ShakeAnimation animation = new ShakeAnimation(this,
				photoImageView.getLayoutParams().height,
				photoImageView.getLayoutParams().width);
		animation.setFillAfter(true);
		animation.setDuration(2000);
		// Repeats until the first photo tap clears the animation in onClick.
		animation.setRepeatCount(Animation.INFINITE);
		photoImageView.startAnimation(animation);
	}

	/**
	 * 启动录制计时
	 */
	private void startRecordTimer() {
		// A second press before the first timer stopped cancels the old one, so only one timer
		// runs at a time.
		if (timer != null) {
			timer.cancel();
		}
		elapsedTime = 0;
		touchReleased = false;
		progressBar.setProgress(0);
		timer = new Timer();
		// Starts at once and repeats every 50 ms on the timer's own background thread, not on the
		// UI thread.
		timer.schedule(new PhotoAndVideoTimerTask(this), 0, 50);
	}

	final void notifyTouchDown() {
		if (listener != null) {
			listener.onTouchDown();
		}
	}

	/**
	 * recording is set before the listener is called, so isRecording already reports true inside
	 * onRecordStart.
	 */
	final void notifyRecordStart() {
		recording = true;
		progressBar.setVisibility(View.VISIBLE);
		recordImageView.setImageResource(R.mipmap.shoot_recording);
		enlargeRecordButton();
		if (listener != null) {
			listener.onRecordStart();
		}
	}

	final void notifyTouchUp() {
		if (listener != null) {
			listener.onTouchUp();
		}
	}

	final void notifyRecordEnd() {
		if (listener != null) {
			listener.onRecordEnd();
		}
	}

	final void updateProgress() {
		// Each call adds 50 to a bar whose maximum is 15000, so 300 calls fill it. The ring is red
		// while elapsedTime is under 2000 and blue from 2000 on; at 1950 it is red, at 2000 blue.
		if (elapsedTime >= 2000) {
			progressBar.setRoundColor(getResources().getColor(R.color.blue));
			progressBar.setProgress(progressBar.getProgress() + 50);
		} else {
			progressBar.setRoundColor(Color.RED);
			progressBar.setProgress(progressBar.getProgress() + 50);
		}
	}

	private void enlargeRecordButton() {
		// Scales about the button's centre (pivots 0.5 relative to itself) from 100% to 120% over
		// 300 ms; fill-after keeps it enlarged until shrinkRecordButton reverses it.
		ScaleAnimation enlarge = new ScaleAnimation(1.0f, 1.2f, 1.0f, 1.2f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		enlarge.setDuration(300);
		enlarge.setFillAfter(true);
		recordImageView.startAnimation(enlarge);
	}

	private void shrinkRecordButton() {
		ScaleAnimation shrink = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		shrink.setDuration(300);
		shrink.setFillAfter(true);
		shrink.setAnimationListener(new PhotoAndVideoAnimationListener(this));
		recordImageView.startAnimation(shrink);
	}

	final void finishRecording() {
		// The timer is cancelled first, so no further tick is scheduled once the bar is hidden.
		cancelRecordTimer();
		recording = false;
		progressBar.setVisibility(View.GONE);
		shrinkRecordButton();
	}

	private void cancelRecordTimer() {
		if (timer != null) {
			timer.cancel();
			// Nulled so later calls see no timer; this can run any number of times.
			timer = null;
		}
	}

	public void setListener(CameraUiListener listener) {
		this.listener = listener;
	}

	public boolean isRecording() {
		return recording;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo:
			// The first photo tap saves the preference, hides the hint and stops the endless
			// shake; later taps go straight to the listener.
			if (leftHintView.getVisibility() == View.VISIBLE) {
				AppPreferences.setTipPhoto(getActivity(), true);
				leftHintView.setVisibility(View.GONE);
				photoImageView.clearAnimation();
			}
			if (listener != null) {
				listener.onPhotoClick();
			}
			break;
		case R.id.skipHint:
			if (rightHintView.getVisibility() == View.VISIBLE) {
				AppPreferences.setTipFilter(getActivity(), true);
				rightHintView.setVisibility(View.GONE);
			}
			if (listener != null) {
				listener.onSkipClick();
			}
			break;
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_photovideo, null,
				false);
		photoImageView = (ImageView) rootView.findViewById(R.id.photo);
		leftHintView = (ImageView) rootView.findViewById(R.id.leftHint);
		rightHintView = (ImageView) rootView.findViewById(R.id.rightHint);
		progressBar = (RoundProgressBar) rootView
				.findViewById(R.id.progressBar);
		// Max 15000 in the same units updateProgress adds, which is 300 steps of 50.
		progressBar.setMax(15000);
		progressBar.setIsShowBigRound(false);
		progressBar.setRoundColor(Color.RED);

		photoImageView.setOnClickListener(this);

		recordImageView = (ImageView) rootView.findViewById(R.id.record);
		recordImageView.setOnTouchListener(this);
		// onTouch returns false, so the click still fires after a touch, but onClick has no case
		// for the record button.
		recordImageView.setOnClickListener(this);
		skipView = (ImageView) rootView.findViewById(R.id.skipHint);
		skipView.setOnClickListener(this);
		// Runs only after every view is found, since startShake reads photoImageView's layout
		// params.
		updateHints();
		return rootView;
	}

	/**
	 * The views go with the fragment: a press still held or recording stops its timer, and what
	 * it has posted is dropped.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		cancelRecordTimer();
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * 当触摸录制按钮时所执行的事件
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_DOWN and ACTION_UP act here; any other action leaves the state as it is.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startRecordTimer();
			break;
		case MotionEvent.ACTION_UP:
			touchReleased = true;
			break;
		}
		// Returning false lets the view's own handling, including the click, go on.
		return false;
	}
}
