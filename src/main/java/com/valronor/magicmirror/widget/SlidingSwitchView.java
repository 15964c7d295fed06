/*
 * Shows a horizontally scrolling row of text tabs built from a string list and moves the chosen
 * tab into place with an animation. setContentList lays out a half-screen spacer, one TextView per
 * string and another spacer, so a tab's child index is its list index plus one. Taps and swipes
 * arrive in onTouch, which either calls onClick or picks the neighbouring tab, and both paths end
 * in scrollToChild. That method starts SlidingScrollAnimation, updates currSelectedIndex and
 * notifies the listener, and SwitchAnimationListener restyles the tabs once the slide ends.
 */
package com.valronor.magicmirror.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valronor.magicmirror.R;

import java.util.List;

/**
 * 可左右滑动切换title的view
 * 
 */
public class SlidingSwitchView extends HorizontalScrollView implements View.OnClickListener, View.OnTouchListener {

	Context context;
	/**
	 * Horizontal movement, in raw pixels, that a drag must reach to count as a swipe.
	 */
	int touchSlop = 20;
	/**
	 * Start and distance of the current animated scroll. SlidingScrollAnimation reads them on
	 * every frame, so they must be set before it starts.
	 */
	int scrollStartX = 0;
	int scrollDistance = 0;
	int screenWidth;
	DisplayMetrics displayMetrics = null;
	SlidingScrollAnimation scrollAnimation;

	LinearLayout contentLayout;
	List<String> contentList;

	/* TextView默认的样式调节 */
	int normalTextColor;
	int normalTextSize;
	int tabPadding;
	int selectedTextColor;
	int selectedTextSize;

	SlidingChangeListener slidingChangeListener;
	/**
	 * Child index of the selected tab: 0 before any selection, then 1 up to the number of tabs.
	 */
	int currSelectedIndex;
	float downX = 0f;
	/**
	 * Set once a gesture has stepped a tab, so one drag moves at most one tab and its release is
	 * not taken as a tap; cleared on ACTION_UP.
	 */
	boolean swipeHandled = false;

	
	public SlidingSwitchView(Context context) {
		this(context, null);
	}

	public SlidingSwitchView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context=context;
	}

	public SlidingSwitchView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		setOnTouchListener(this);
		setBackgroundColor(Color.GRAY);
		// Must be known before tabs are built, since each spacer is half this width.
		screenWidth=getScreenWidth();

		// 声明内容容器
		contentLayout = new LinearLayout(context);
		contentLayout.setBackgroundColor(context.getResources().getColor(R.color.nearly_transparent));
		contentLayout.setOrientation(LinearLayout.HORIZONTAL);
		contentLayout.setGravity(Gravity.CENTER_VERTICAL);
		contentLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT));
		addView(contentLayout);

		// 初始化默认属性
		displayMetrics = getResources().getDisplayMetrics();
		tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, displayMetrics);
		selectedTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 5, displayMetrics);
		normalTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 5, displayMetrics);
		selectedTextColor = context.getResources().getColor(R.color.text_highlight);
		normalTextColor = context.getResources().getColor(R.color.tab_text_color);

		// 初始化scroll动画
		scrollAnimation = new SlidingScrollAnimation(this, this, 300);
		scrollAnimation.setAnimationListener(new SwitchAnimationListener(this));
	}
	
	private int getScreenWidth() {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		return size.x;

	}

	void scrollToChild(int curIndex) {
		Log.e("MENG", "scrollToChild:" + curIndex);
		int curCenter = 0;
		// With no selection yet, the start point is the left edge of the first tab instead of a
		// centre.
		if (currSelectedIndex == 0) {
			curCenter = contentLayout.getChildAt(1).getLeft();
		} else {
			curCenter = contentLayout.getChildAt(currSelectedIndex).getLeft()
					+ contentLayout.getChildAt(currSelectedIndex).getMeasuredWidth() / 2;
		}
		int targetCenter = contentLayout.getChildAt(curIndex).getLeft()
				+ contentLayout.getChildAt(curIndex).getMeasuredWidth() / 2;

		// Distance runs centre to centre and is added to the present scrollX; centres at 300 and
		// 500 raise scrollX by 200.
		scrollDistance = targetCenter - curCenter;
		Log.e("MENG", "scrollDistance:" + scrollDistance);
		scrollStartX = getScrollX();
		startAnimation(scrollAnimation);
		// The index changes as the animation starts. The listener is told right away, and
		// updateTabStyles, which runs at animation end, sees the new value.
		currSelectedIndex =curIndex;
		if(slidingChangeListener!=null){
			// Converts the child index back to a list position by dropping the leading spacer.
			slidingChangeListener.onSlidingSelected(curIndex-1);
		}
	}

	private void addTextTab(String title) {
		TextView tab = new TextView(context);
		tab.setText(title);
		tab.setTextColor(normalTextColor);
		tab.setTextSize(normalTextSize);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine(true);
		tab.setPadding(tabPadding, 0, tabPadding, 0);
		tab.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		tab.setOnClickListener(this);
		tab.setOnTouchListener(this);
		contentLayout.addView(tab);
	}

	private void rebuildTabs() {
		contentLayout.removeAllViews();
		addSpacer();
		for (String title : contentList) {
			addTextTab(title);
		}
		addSpacer();
		getViewTreeObserver().addOnGlobalLayoutListener(new TabLayoutListener(this));
	}

	/**
	 * Spacers half the screen wide give the scroll range that much room before the first tab and
	 * after the last.
	 */
	private void addSpacer() {
		View view = new View(context);
		view.setLayoutParams(new ViewGroup.LayoutParams(screenWidth / 2,
				ViewGroup.LayoutParams.MATCH_PARENT));
		contentLayout.addView(view);
	}

	final void updateTabStyles() {
		for (int i = 0; i < contentLayout.getChildCount(); i++) {
			View v = contentLayout.getChildAt(i);
			if(v instanceof TextView){
				// Both sides are child indices; spacers are skipped by the TextView check.
				if (i == currSelectedIndex) {
					((TextView) v).setTextSize(selectedTextSize);
					((TextView) v).setTextColor(selectedTextColor);
				} else {
					((TextView) v).setTextSize(normalTextSize);
					((TextView) v).setTextColor(normalTextColor);
				}
			}
		}
	}
	
	/**
	 * Counts all children including spacers: 5 children give 2, and 4 give 1.
	 */
	final int getMiddleIndex() {
		int tabCount = contentLayout.getChildCount();
		return tabCount % 2 == 0 ? tabCount / 2 - 1 : tabCount / 2;
	}

	public int getCurrSelectedIndex() {
		return currSelectedIndex;
	}

	@Override
	public void onClick(View v) {
		// The tapped tab is found by matching its text in contentList, so with duplicate titles
		// the first match is chosen.
		if (v instanceof TextView && contentList != null) {
			String currentText = String.valueOf(((TextView) v).getText());
			for (int i = 0; i < contentList.size(); i++) {
				if (currentText.equals(contentList.get(i))) {
					scrollToChild(i+1);
					break;
				}
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Raw screen X is not shifted by this view's own scrolling during the gesture.
		final float rawX = event.getRawX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = rawX;
			break;

		case MotionEvent.ACTION_MOVE:
			// While downX is still 0, the first move becomes the reference point.
			if (downX == 0) {
				downX = rawX;
			}
			if (!swipeHandled) {
				// A rightward drag selects the previous tab unless the first tab, index 1, is
				// already selected.
				if (rawX - downX >= touchSlop) {
					if (currSelectedIndex > 1) {
						int currSel = currSelectedIndex - 1;
						scrollToChild(currSel);
					}
					swipeHandled = true;
				}
				// A leftward drag selects the next tab while the selection is below the last tab's
				// index, which equals the list size.
				if (rawX - downX <= -touchSlop) {
					if (contentList != null && currSelectedIndex < contentList.size()) {
						int currSel = currSelectedIndex + 1;
						scrollToChild(currSel);
					}
					swipeHandled = true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (swipeHandled) {
				swipeHandled = false;
				break;
			}
			// A gesture with no swipe is a tap. onClick ignores anything but a TextView, so taps
			// on spacers or on the bare view do nothing.
			onClick(v);
			break;

		}
		// Consuming every event keeps the tabs' own onTouchEvent from running, so their click
		// listener is reached only through the call above.
		return true;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false keeps HorizontalScrollView's drag scrolling from running on any event
		// that reaches here; the position changes only through the animation.
		return false;
	}


	public void setContentList(List<String> contentList) {
		this.contentList = contentList;
		// A null list is stored but leaves the existing tabs in place.
		if (contentList != null) {
			rebuildTabs();
		}
	}

	public void setCurrSelectedIndex(int position) {
		Log.e("MENG", "position:" + position);
		// Takes a list position and shifts it past the leading spacer to a child index.
		int currSel =position+1;
		scrollToChild(currSel);
	}

	public void setSlidingChangeListener(SlidingChangeListener slidingChangeListener){
		this.slidingChangeListener=slidingChangeListener;
	}
}
