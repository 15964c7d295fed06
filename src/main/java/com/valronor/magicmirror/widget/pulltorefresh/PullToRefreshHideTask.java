package com.valronor.magicmirror.widget.pulltorefresh;

/**
 * Hides the head of a finished refresh and makes the layout ready for the next pull.
 */
class PullToRefreshHideTask implements Runnable {
    final PullToRefreshLayout layout;

    PullToRefreshHideTask(PullToRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.setPullDistance(0);
        layout.setState(PullToRefreshLayout.INIT);
    }
}
