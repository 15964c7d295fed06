package com.valronor.magicmirror.widget.pulltorefresh;

/**
 * 实现此接口的view,将具备通过下拉刷新实现获取更多数据的功能. <br/>
 */
public interface Pullable {

    /**
     * @return true if support pull down to refresh, return false if not
     *
     */
    public boolean canPullDown();

    /**
     * @return true if support pull up to load more, return false if not;
     *
     */
    public boolean canPullUp();

}
