/*
 * Builds one TextView tab per adapter page in a horizontal LinearLayout inside this scroll view,
 * and paints the indicator, underline and dividers itself in onDraw. setViewPager must be called
 * after the pager has its adapter. It registers a PagerPageChangeListener on the pager and gives
 * each tab a PagerTabClickListener with the tab's index. onDraw places the indicator from
 * currentPosition and currentPositionOffset, and scrollToChild moves the strip. Those two fields,
 * pager, tabsContainer and delegatePageListener are package-private.
 */
package com.valronor.magicmirror.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valronor.magicmirror.R;

/**
 * ViewPager 的标签条: one tab per page titled by the adapter's getPageTitle, an indicator under
 * the current tab that follows the pager while it scrolls, an underline along the strip and
 * dividers between tabs. The strip scrolls to keep the current tab scrollOffset from its left
 * edge.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
	ViewPager.OnPageChangeListener delegatePageListener;
	int currentPosition;
	/**
	 * onDraw uses this as the fraction of the way from currentPosition's tab to the next one; 0
	 * puts the indicator on currentPosition's tab.
	 */
	float currentPositionOffset;
	LinearLayout tabsContainer;
	ViewPager pager;

	/**
	 * Stays 0 until setViewPager, and while it is 0, scrollToChild and onDraw return early.
	 */
	private int tabCount;
	/**
	 * Skips scrollTo when the target has not changed.
	 */
	private int lastScrollX;
	/**
	 * The colour defaults are ARGB values; the indicator default is opaque, and the underline and
	 * divider defaults are mostly transparent black.
	 */
	private int indicatorColor;
	private int underlineColor;
	private int dividerColor;
	private int indicatorHeight;
	private int underlineHeight;
	private int dividerPadding;
	private int tabPadding;
	private int scrollOffset;
	private int tabBackground;
	private boolean shouldExpand;
	private boolean textAllCaps;
	private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Stretches the container to the strip's width when the tabs are narrower, so weighted
		// tabs can share the whole width.
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		// Every tab goes into this single container, whose children the drawing and scrolling code
		// index by page position.
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
		indicatorColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsIndicatorColor, 0xFF666666);
		underlineColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsUnderlineColor, 0x1A000000);
		dividerColor = a.getColor(R.styleable.PagerSlidingTabStrip_pstsDividerColor, 0x1A000000);
		indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsIndicatorHeight, dp(3));
		underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsUnderlineHeight, dp(1));
		dividerPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsDividerPadding, dp(12));
		tabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsTabPaddingLeftRight, dp(20));
		scrollOffset = a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_pstsScrollOffset, dp(50));
		tabBackground = a.getResourceId(R.styleable.PagerSlidingTabStrip_pstsTabBackground, 0);
		shouldExpand = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsShouldExpand, false);
		textAllCaps = a.getBoolean(R.styleable.PagerSlidingTabStrip_pstsTextAllCaps, true);
		a.recycle();
		// The dividers are 1dp lines.
		dividerPaint.setStrokeWidth(dp(1));
	}

	private int dp(int dp) {
		// Converts density-independent pixels to whole pixels, truncating: 3dp at density 1.5
		// gives 4.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	/**
	 * Builds the tabs from the pager's adapter, which must be set first, and follows the pager
	 * from then on.
	 */
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		PagerAdapter adapter = pager.getAdapter();
		if (adapter == null) {
			// Tabs are built from the adapter's pages, so it must exist first.
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		pager.addOnPageChangeListener(new PagerPageChangeListener(this));

		// Calling this again rebuilds the tabs instead of appending to them.
		tabsContainer.removeAllViews();
		tabCount = adapter.getCount();
		for (int i = 0; i < tabCount; i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setAllCaps(textAllCaps);
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			if (tabBackground != 0) {
				tab.setBackgroundResource(tabBackground);
			}
			tab.setOnClickListener(new PagerTabClickListener(this, i));
			// With shouldExpand, a width of 0 and weight 1 share the strip equally; otherwise each
			// tab wraps its title.
			tabsContainer.addView(tab, shouldExpand
					? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		// The indicator starts under the pager's current page.
		currentPosition = pager.getCurrentItem();
		currentPositionOffset = 0;
		invalidate();
	}

	/**
	 * Scrolls so that the tab at position, moved on by offset pixels, sits scrollOffset from the
	 * left edge; the first tab at rest stays at the very left.
	 */
	void scrollToChild(int position, int offset) {
		if (tabCount == 0) {
			return;
		}
		// Tab left 300, offset 0 and scrollOffset 150 give a scroll of 150, which leaves the tab
		// 150 from the left edge.
		int scrollX = tabsContainer.getChildAt(position).getLeft() + offset;
		// The first tab at rest keeps a scroll of its own left edge, so the strip starts at the
		// very left.
		if (position > 0 || offset > 0) {
			scrollX -= scrollOffset;
		}
		if (scrollX != lastScrollX) {
			lastScrollX = scrollX;
			scrollTo(scrollX, 0);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (tabCount == 0) {
			return;
		}
		int height = getHeight();
		// The canvas is drawn in the strip's scrolled coordinates, so container positions are used
		// as they are.
		View current = tabsContainer.getChildAt(currentPosition);
		float left = current.getLeft();
		float right = current.getRight();
		// Between two pages the indicator lies between their tabs, by the scrolled fraction.
		if (currentPositionOffset > 0 && currentPosition < tabCount - 1) {
			// With tabs at 0..100 and 100..260 and an offset of 0.5, the indicator spans 50..180.
			View next = tabsContainer.getChildAt(currentPosition + 1);
			left += (next.getLeft() - left) * currentPositionOffset;
			right += (next.getRight() - right) * currentPositionOffset;
		}
		rectPaint.setColor(indicatorColor);
		// The indicator sits at the bottom, indicatorHeight tall.
		canvas.drawRect(left, height - indicatorHeight, right, height, rectPaint);
		rectPaint.setColor(underlineColor);
		// The underline spans the whole container and is drawn after the indicator, so it covers
		// the indicator's bottom strip where the two overlap.
		canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);
		dividerPaint.setColor(dividerColor);
		for (int i = 0; i < tabCount - 1; i++) {
			View tab = tabsContainer.getChildAt(i);
			// One line at each tab's right edge except the last, inset dividerPadding from the top
			// and bottom.
			canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
		}
	}
}
