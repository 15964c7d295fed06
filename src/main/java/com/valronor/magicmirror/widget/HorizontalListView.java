/*
 * Keeps as children only the adapter items that reach into the content width: it creates each one
 * through adapter.getView with no recycled view and drops those that scroll out. The constructor
 * gives a gesture listener and a touch listener references to this view. Scroll requests end up in
 * nextScrollX followed by requestLayout, and onLayout applies them in order: clamp, shift
 * displayOffset, drop hidden children, fill right, fix maxX once the last item is in, fill left,
 * then position. While the Scroller runs, onLayout posts layoutRunnable for the next animation
 * frame.
 */
package com.valronor.magicmirror.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EdgeEffect;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.valronor.magicmirror.R;

/**
 * 横向列表: an AdapterView that lays its items out in one row, dividerWidth apart, and scrolls
 * them by drag and fling. Taps go to the item click listener (HorizontalListGestureListener).
 * <p>
 * The children are the adapter items firstVisiblePosition..lastVisiblePosition; displayOffset is
 * where the first of them starts, relative to the left padding. currentX is the scroll of the
 * laid-out children, nextScrollX the scroll that the next layout moves them to.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	public interface OnScrollStateChangedListener {
		enum ScrollState {
			SCROLL_STATE_IDLE, SCROLL_STATE_TOUCH_SCROLL, SCROLL_STATE_FLING
		}
	}

	ListAdapter adapter;
	/**
	 * When set, the next onLayout drops every child and rebuilds from the adapter at the old
	 * scroll, then clears the flag.
	 */
	boolean dataChanged;
	boolean dataNotified;
	/**
	 * Set when a touch lands while a fling runs: that touch only stops the fling.
	 */
	boolean touchBlocked;
	/**
	 * Adapter position of child 0.
	 */
	int firstVisiblePosition;
	/**
	 * Clamped to 0..maxX in onLayout. A value outside that range between layouts only drives the
	 * edge glow in handleScrollDelta.
	 */
	int nextScrollX;
	View.OnClickListener onClickListener;
	GestureDetector gestureDetector;

	/**
	 * Adapter position of the last child. It equals firstVisiblePosition - 1 when there are no
	 * children.
	 */
	private int lastVisiblePosition = -1;
	private int currentX;
	/**
	 * The largest scroll, known once the last item has been laid out.
	 */
	private int maxX = Integer.MAX_VALUE;
	/**
	 * Kept at or below 0 by fillLeft whenever an earlier item exists.
	 */
	private int displayOffset;
	private int dividerWidth;
	private Drawable divider;
	private int selectedPosition = -1;
	private boolean scrollToSelection;
	private View pressedChild;
	private OnScrollStateChangedListener.ScrollState scrollState = OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE;
	private final Scroller scroller;
	private final EdgeEffect leftEdge;
	private final EdgeEffect rightEdge;
	/**
	 * Registered on the adapter in setAdapter.
	 */
	private final DataSetObserver dataObserver = new HorizontalListDataObserver(this);
	private final Runnable layoutRunnable = new HorizontalListLayoutRunnable(this);
	private final Rect hitRect = new Rect();

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		leftEdge = new EdgeEffect(context);
		rightEdge = new EdgeEffect(context);
		gestureDetector = new GestureDetector(context, new HorizontalListGestureListener(this));
		setOnTouchListener(new HorizontalListTouchListener(this));
		// ViewGroups set willNotDraw by default, and then only dispatchDraw may run, which skips
		// the fading edges that View.draw paints.
		setWillNotDraw(false);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalListView);
		divider = a.getDrawable(R.styleable.HorizontalListView_android_divider);
		// The width falls back to the divider's intrinsic width, and a negative intrinsic width
		// (no size) counts as 0.
		dividerWidth = a.getDimensionPixelSize(R.styleable.HorizontalListView_dividerWidth,
				divider == null ? 0 : Math.max(divider.getIntrinsicWidth(), 0));
		setFadingEdgeLength(a.getDimensionPixelSize(R.styleable.HorizontalListView_android_fadingEdgeLength, getHorizontalFadingEdgeLength()));
		// requiresFadingEdge is a flag set; 0x1000 is "horizontal".
		setHorizontalFadingEdgeEnabled((a.getInt(R.styleable.HorizontalListView_android_requiresFadingEdge, 0) & 0x1000) != 0);
		// Returns the TypedArray for reuse; its values must not be read after this.
		a.recycle();
	}

	public void setDividerWidth(int width) {
		dividerWidth = width;
		requestLayout();
		invalidate();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Unregisters from the old adapter so that it stops marking this list's data as changed.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		// Drops all children so that the next layout builds them from the new adapter at scroll 0.
		reset();
	}

	@Override
	public View getSelectedView() {
		// Returns null when the selected item is not among the children, since getChildAt returns
		// null out of range.
		return getChildAt(selectedPosition - firstVisiblePosition);
	}

	/**
	 * Scrolls the item at position to the left edge (as far as the list can scroll).
	 */
	@Override
	public void setSelection(int position) {
		// The scroll is computed at the next layout, from the first child's width.
		selectedPosition = position;
		scrollToSelection = true;
		requestLayout();
	}

	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		onClickListener = listener;
	}

	/**
	 * Back to the first item with no children, laid out anew from the adapter.
	 */
	void reset() {
		// Stops any fling so that onLayout does not resume from stale Scroller positions.
		scroller.forceFinished(true);
		setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
		removeAllViewsInLayout();
		firstVisiblePosition = 0;
		lastVisiblePosition = -1;
		displayOffset = 0;
		currentX = 0;
		nextScrollX = 0;
		// The end of the list is unknown again until the last item is laid out.
		maxX = Integer.MAX_VALUE;
		requestLayout();
	}

	void setCurrentScrollState(OnScrollStateChangedListener.ScrollState state) {
		scrollState = state;
	}

	void clearPressedChild() {
		if (pressedChild != null) {
			pressedChild.setPressed(false);
			pressedChild = null;
		}
	}

	/**
	 * A scroll that started in this list stays in it: the parents stop taking the touch.
	 */
	void requestParentDisallowIntercept(boolean disallow) {
		ViewParent parent = getParent();
		if (parent != null) {
			parent.requestDisallowInterceptTouchEvent(disallow);
		}
	}

	/**
	 * Index of the child under (x, y), or -1.
	 */
	int getChildIndex(int x, int y) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).getHitRect(hitRect);
			if (hitRect.contains(x, y)) {
				return i;
			}
		}
		return -1;
	}

	boolean onDown(MotionEvent e) {
		// Read before forceFinished, which makes isFinished true.
		touchBlocked = !scroller.isFinished();
		// The list stops at nextScrollX, its last laid-out scroll.
		scroller.forceFinished(true);
		setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
		clearPressedChild();
		// A touch that only stopped a fling presses no child.
		if (!touchBlocked) {
			int index = getChildIndex((int) e.getX(), (int) e.getY());
			if (index >= 0) {
				pressedChild = getChildAt(index);
				pressedChild.setPressed(true);
			}
		}
		return true;
	}

	boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Scroller positions are scroll values, so a leftward swipe (negative velocityX) moves
		// them up. They are bounded to 0..maxX; while maxX is still MAX_VALUE, the fling is
		// effectively unbounded until the last item is laid out.
		scroller.fling(nextScrollX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
		setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING);
		// Starts the layout loop that follows the Scroller frame by frame.
		requestLayout();
		return true;
	}

	/**
	 * A drag past either end (nextScrollX already moved by delta) pulls that end's edge glow.
	 */
	void handleScrollDelta(int delta) {
		if (nextScrollX < 0) {
			// The pull is the drag as a fraction of the width: a delta of 50 in a 500-wide view
			// pulls 0.1.
			leftEdge.onPull((float) Math.abs(delta) / getWidth());
		} else if (nextScrollX > maxX) {
			rightEdge.onPull((float) Math.abs(delta) / getWidth());
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Other handling runs first, and the clean-up below happens after it.
		boolean handled = super.dispatchTouchEvent(ev);
		int action = ev.getActionMasked();
		// At the end of a gesture the state returns to idle only if no fling runs; otherwise
		// onLayout sets it once the Scroller finishes.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			if (scroller.isFinished()) {
				setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
			}
			requestParentDisallowIntercept(false);
			clearPressedChild();
			leftEdge.onRelease();
			rightEdge.onRelease();
			invalidate();
		}
		return handled;
	}

	private int contentWidth() {
		return getWidth() - getPaddingLeft() - getPaddingRight();
	}

	private int contentHeight() {
		return getHeight() - getPaddingTop() - getPaddingBottom();
	}

	private void measureChild(View child, int height) {
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		// A positive size is exact. A WRAP_CONTENT width is unspecified, so items take their
		// natural width. The height is capped at the given height, or is exactly that height for
		// MATCH_PARENT.
		int widthSpec = lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int heightSpec = lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(height, lp.height == ViewGroup.LayoutParams.MATCH_PARENT
						? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
		child.measure(widthSpec, heightSpec);
	}

	private View addItem(int position, int index) {
		// A new view each time, since no convertView is passed.
		View child = adapter.getView(position, null, this);
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		if (lp == null) {
			// Items without layout params wrap their width and fill the list's height.
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		// The true flag stops the add from requesting another layout while onLayout is running.
		addViewInLayout(child, index, lp, true);
		measureChild(child, contentHeight());
		return child;
	}

	/**
	 * Without an exact height, the list is as high as its first item.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int mode = MeasureSpec.getMode(heightMeasureSpec);
		if (mode != MeasureSpec.EXACTLY && adapter != null && adapter.getCount() > 0) {
			// Measures a separate view from the adapter, not a child.
			View first = adapter.getView(0, null, this);
			if (first.getLayoutParams() == null) {
				first.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			measureChild(first, MeasureSpec.getSize(heightMeasureSpec));
			// The list is as high as the first item plus the vertical padding; under AT_MOST it is
			// capped by the spec.
			int height = first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
			if (mode == MeasureSpec.AT_MOST) {
				height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
			}
			setMeasuredDimension(getMeasuredWidth(), height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		if (dataChanged) {
			// Lays the new data out again at the same scroll.
			int x = currentX;
			// With an old scroll of 1000, this leaves no children and currentX at 0. The steps
			// below then shift displayOffset to -1000, fill from position 0 and drop the items
			// that end left of the view.
			removeAllViewsInLayout();
			firstVisiblePosition = 0;
			lastVisiblePosition = -1;
			displayOffset = 0;
			currentX = 0;
			maxX = Integer.MAX_VALUE;
			nextScrollX = x;
			dataChanged = false;
		}
		if (changed) {
			// Children are measured to the list's height: measure them again for a new size.
			for (int i = 0; i < getChildCount(); i++) {
				measureChild(getChildAt(i), contentHeight());
			}
		}
		// Advances a running fling and returns false once it has finished.
		if (scroller.computeScrollOffset()) {
			nextScrollX = scroller.getCurrX();
		}
		// selectedPosition 3 with 100-wide items and 10-pixel dividers gives 330, which is then
		// clamped to maxX below.
		if (scrollToSelection && getChildCount() > 0) {
			// Items are taken to be as wide as the first one.
			nextScrollX = selectedPosition * (getChildAt(0).getMeasuredWidth() + dividerWidth);
			scrollToSelection = false;
		}
		// Clamping also ends a fling that reaches either end.
		if (nextScrollX < 0) {
			nextScrollX = 0;
			scroller.forceFinished(true);
		} else if (nextScrollX > maxX) {
			nextScrollX = maxX;
			scroller.forceFinished(true);
		}

		// Scrolling right by d moves the children left by d: a scroll from 100 to 130 takes
		// displayOffset from -20 to -50.
		displayOffset -= nextScrollX - currentX;
		removeHiddenChildren();
		fillRight();
		// After a jump the new children may start left of the view.
		removeHiddenChildren();
		if (lastVisiblePosition == adapter.getCount() - 1) {
			// The last item's right edge fixes the largest scroll.
			maxX = Math.max(0, nextScrollX + rightEdgeOfChildren() - contentWidth());
			// maxX is the scroll that puts the last item's right edge at the content's right edge.
			// At scroll 400, with that edge at 450 in a 500-wide content, maxX is 350, so
			// displayOffset grows by 50 and the scroll drops to 350. If all items together are
			// narrower than the view, maxX is 0.
			if (nextScrollX > maxX) {
				displayOffset += nextScrollX - maxX;
				nextScrollX = maxX;
				scroller.forceFinished(true);
			}
		}
		// Runs after the maxX correction, which can leave a gap on the left.
		fillLeft();
		removeHiddenChildren();
		positionChildren();
		currentX = nextScrollX;

		// A selection requested before any child existed is applied on a later frame, once a child
		// can give the item width.
		if ((scrollToSelection && getChildCount() > 0) || !scroller.isFinished()) {
			postOnAnimation(layoutRunnable);
		} else if (scrollState == OnScrollStateChangedListener.ScrollState.SCROLL_STATE_FLING) {
			setCurrentScrollState(OnScrollStateChangedListener.ScrollState.SCROLL_STATE_IDLE);
		}
	}

	/**
	 * Right edge of the last child; with no children, of the item before firstVisiblePosition.
	 */
	private int rightEdgeOfChildren() {
		// Starts one divider back so that the first added child lands at displayOffset. Two
		// 100-wide children with 10-pixel dividers at offset -20 give -30 + 110 + 110 = 190.
		int right = displayOffset - dividerWidth;
		for (int i = 0; i < getChildCount(); i++) {
			right += getChildAt(i).getMeasuredWidth() + dividerWidth;
		}
		return right;
	}

	private void removeHiddenChildren() {
		View child = getChildAt(0);
		// A child that ends at or left of the content's left edge is dropped, and the next child
		// starts one divider later.
		while (child != null && displayOffset + child.getMeasuredWidth() <= 0) {
			displayOffset += child.getMeasuredWidth() + dividerWidth;
			removeViewInLayout(child);
			firstVisiblePosition++;
			child = getChildAt(0);
		}
		child = getChildAt(getChildCount() - 1);
		// rightEdgeOfChildren minus the last child's width is that child's left edge; the child is
		// dropped when it starts at or beyond the content width.
		while (child != null && rightEdgeOfChildren() - child.getMeasuredWidth() >= contentWidth()) {
			removeViewInLayout(child);
			lastVisiblePosition--;
			child = getChildAt(getChildCount() - 1);
		}
		if (getChildCount() == 0) {
			lastVisiblePosition = firstVisiblePosition - 1;
		}
	}

	private void fillRight() {
		int right = rightEdgeOfChildren();
		// Adds items while the next item's left edge (right + dividerWidth) falls inside the
		// content.
		while (right + dividerWidth < contentWidth() && lastVisiblePosition + 1 < adapter.getCount()) {
			View child = addItem(lastVisiblePosition + 1, -1);
			right += child.getMeasuredWidth() + dividerWidth;
			lastVisiblePosition++;
		}
	}

	private void fillLeft() {
		// Prepends items while a gap is left at the left edge.
		while (displayOffset > 0 && firstVisiblePosition > 0) {
			View child = addItem(firstVisiblePosition - 1, 0);
			displayOffset -= child.getMeasuredWidth() + dividerWidth;
			firstVisiblePosition--;
		}
		// With no children, as with an empty adapter, the indices go back to their start values.
		if (getChildCount() == 0) {
			firstVisiblePosition = 0;
			lastVisiblePosition = -1;
			displayOffset = 0;
		}
	}

	private void positionChildren() {
		// Children go left to right from displayOffset, with dividerWidth between them, all at the
		// top padding.
		int left = getPaddingLeft() + displayOffset;
		int top = getPaddingTop();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			left += child.getMeasuredWidth() + dividerWidth;
		}
	}

	@Override
	protected float getLeftFadingEdgeStrength() {
		// Each fading edge is full only when content is hidden on that side.
		return currentX > 0 ? 1f : 0f;
	}

	@Override
	protected float getRightFadingEdgeStrength() {
		return currentX < maxX ? 1f : 0f;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (divider != null) {
			// Each divider fills the gap after a child, except after the last child.
			for (int i = 0; i < getChildCount() - 1; i++) {
				int right = getChildAt(i).getRight();
				divider.setBounds(right, getPaddingTop(), right + dividerWidth, getHeight() - getPaddingBottom());
				divider.draw(canvas);
			}
		}
		boolean glowing = false;
		if (!leftEdge.isFinished()) {
			int save = canvas.save();
			// EdgeEffect draws along the top of its canvas. Rotating by 270 and shifting by the
			// height moves that top onto the left side; the right glow below uses 90 and a shift
			// by the width.
			canvas.rotate(270);
			canvas.translate(-getHeight() + getPaddingTop(), 0);
			leftEdge.setSize(contentHeight(), getWidth());
			glowing = leftEdge.draw(canvas);
			canvas.restoreToCount(save);
		}
		if (!rightEdge.isFinished()) {
			int save = canvas.save();
			canvas.rotate(90);
			canvas.translate(-getPaddingTop(), -getWidth());
			rightEdge.setSize(contentHeight(), getWidth());
			glowing |= rightEdge.draw(canvas);
			canvas.restoreToCount(save);
		}
		if (glowing) {
			// Keeps redrawing while either glow is still animating.
			postInvalidateOnAnimation();
		}
	}
}
