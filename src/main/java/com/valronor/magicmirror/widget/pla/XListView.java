package com.valronor.magicmirror.widget.pla;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.valronor.magicmirror.R;

/**
 * 可加载更多的列表: with loading more on, a footer row asks for more; scrolling to it, or tapping
 * it, calls onLoadMore once until stopLoadMore. With refreshing on, a pull down from the top
 * calls onRefresh.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {
    private XListViewListener listener;
    private TextView footerView;
    private boolean pullLoadEnabled;
    private boolean pullRefreshEnabled;
    boolean loading;
    private float downY = -1;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        if (enable && footerView == null) {
            footerView = new TextView(getContext());
            footerView.setGravity(Gravity.CENTER);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
            footerView.setPadding(0, padding, 0, padding);
            footerView.setText(R.string.xlistview_footer_hint_normal);
            footerView.setOnClickListener(this);
            addFooterView(footerView, null, false);
        }
        if (footerView != null) {
            footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
    }

    /**
     * The page asked for by onLoadMore is in: the footer asks again.
     */
    public void stopLoadMore() {
        loading = false;
        if (footerView != null) {
            footerView.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    void startLoadMore() {
        if (!pullLoadEnabled || loading) {
            return;
        }
        loading = true;
        footerView.setText(R.string.xlistview_header_hint_loading);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public void onClick(View v) {
        startLoadMore();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a scroll by the user that comes to rest on the footer loads more, so a short first
        // page does not load the next one by itself.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            // A pull down of a fifth of the list's height from the top refreshes.
            if (pullRefreshEnabled && listener != null && downY >= 0 && getFirstVisiblePosition() == 0
                    && ev.getY() - downY > getHeight() / 5) {
                listener.onRefresh();
            }
            downY = -1;
        }
        return super.onTouchEvent(ev);
    }
}
