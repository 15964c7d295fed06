/*
 * Drives PullToRefreshLayout with simulated drags from AppTestSupport.pull, and acts as its
 * listener so that each refresh callback is recorded. A pull of only refreshDistance springs back,
 * while three times that distance starts a refresh. refreshFinish(0) and refreshFinish(1) then set
 * the header's success and failure texts. A second full pull works only after the delayed reset
 * has brought the layout back to INIT.
 */
package com.valronor.magicmirror.widget.pulltorefresh;

import static com.valronor.magicmirror.AppTestSupport.pull;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Activity;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullToRefreshLayoutTest implements PullToRefreshListener {
    /**
     * Each onRefresh adds one entry, so the size counts refreshes.
     */
    private final List<PullToRefreshLayout> refreshed = new ArrayList<PullToRefreshLayout>();

    @Override
    public void onRefresh(PullToRefreshLayout layout) {
        refreshed.add(layout);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout layout) {
    }

    @Test
    public void pullPastTheHeadRefreshesAndFinishesWithSuccessOrFailure() {
        // A real activity window lets the layout be attached and measured before pulling.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshLayout layout = new PullToRefreshLayout(activity, null);
        layout.addView(new PullableListView(activity, null));
        layout.setOnRefreshListener(this);
        activity.setContentView(layout);
        // Runs the pending layout work, so that refreshDistance and the head view are ready before
        // the first pull.
        ShadowLooper.idleMainLooper();

        // A short pull springs back without refreshing.
        pull(layout, layout.refreshDistance);
        assertEquals(0, refreshed.size());
        assertEquals(0f, layout.pullDistance, 0f);

        // Three times refreshDistance is well past the threshold, so exactly one refresh fires.
        pull(layout, layout.refreshDistance * 3);
        assertEquals(1, refreshed.size());
        assertEquals("正在刷新…", layout.headView.getText().toString());

        // Code 0 switches the header to the success text at once; the layout stays open until the
        // delayed reset.
        layout.refreshFinish(0);
        assertEquals("刷新成功", layout.headView.getText().toString());
        // Advancing one second runs that delayed reset, which restores INIT with no pull left.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(PullToRefreshLayout.INIT, layout.state);
        assertEquals(0f, layout.pullDistance, 0f);

        pull(layout, layout.refreshDistance * 3);
        assertEquals(2, refreshed.size());
        // Code 1 shows the failure text instead.
        layout.refreshFinish(1);
        assertEquals("刷新失败", layout.headView.getText().toString());
    }
}
