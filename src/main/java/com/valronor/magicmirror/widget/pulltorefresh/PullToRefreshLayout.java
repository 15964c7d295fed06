package com.valronor.magicmirror.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valronor.magicmirror.R;

/**
 * 下拉刷新布局: holds one Pullable view (PullableListView, PullableGridView). When that view is
 * at its top, pulling down moves it down under a head that tells the state; let go past the
 * head's height and the listener's onRefresh runs until refreshFinish is called.
 */
public class PullToRefreshLayout extends FrameLayout {
    static final int INIT = 0;
    static final int RELEASE_TO_REFRESH = 1;
    static final int REFRESHING = 2;
    static final int DONE = 3;

    int state = INIT;
    float pullDistance;
    final float refreshDistance;
    final TextView headView;
    private float lastY;
    private PullToRefreshListener listener;
    private final Runnable hideTask = new PullToRefreshHideTask(this);

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        headView = new TextView(context);
        headView.setGravity(Gravity.CENTER);
        headView.setText(R.string.pull_to_refresh);
        addView(headView, new LayoutParams(LayoutParams.MATCH_PARENT, (int) refreshDistance));
        headView.setTranslationY(-refreshDistance);
    }

    public void setOnRefreshListener(PullToRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Ends a refresh: 0 shows success, any other value failure; the head hides a second later.
     * Does nothing when no refresh is running.
     */
    public void refreshFinish(int refreshResult) {
        if (state != REFRESHING) {
            return;
        }
        state = DONE;
        headView.setText(refreshResult == 0 ? R.string.refresh_succeed : R.string.refresh_fail);
        postDelayed(hideTask, 1000);
    }

    void setState(int state) {
        this.state = state;
        if (state == INIT) {
            headView.setText(R.string.pull_to_refresh);
        } else if (state == RELEASE_TO_REFRESH) {
            headView.setText(R.string.release_to_refresh);
        } else if (state == REFRESHING) {
            headView.setText(R.string.refreshing);
        }
    }

    void setPullDistance(float distance) {
        pullDistance = distance;
        headView.setTranslationY(distance - refreshDistance);
        View content = pullableChild();
        if (content != null) {
            content.setTranslationY(distance);
        }
    }

    private View pullableChild() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Pullable) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            lastY = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            float dy = ev.getY() - lastY;
            lastY = ev.getY();
            View content = pullableChild();
            if ((state == INIT || state == RELEASE_TO_REFRESH)
                    && (pullDistance > 0 || (dy > 0 && content != null && ((Pullable) content).canPullDown()))) {
                // The content follows half the finger's travel.
                setPullDistance(Math.max(0, pullDistance + dy / 2));
                setState(pullDistance >= refreshDistance ? RELEASE_TO_REFRESH : INIT);
                if (pullDistance > 0) {
                    // While pulled, the content neither scrolls nor takes a click.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (state == RELEASE_TO_REFRESH) {
                setState(REFRESHING);
                setPullDistance(refreshDistance);
                if (listener != null) {
                    listener.onRefresh(this);
                }
            } else if (state == INIT) {
                setPullDistance(0);
            }
            break;
        default:
            break;
        }
        super.dispatchTouchEvent(ev);
        return true;
    }
}
