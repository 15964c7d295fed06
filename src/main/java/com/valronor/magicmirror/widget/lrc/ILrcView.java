/*
 * Contract for a lyrics view that takes parsed LrcLine rows and a scaling factor, then seeks or
 * resets.
 */
package com.valronor.magicmirror.widget.lrc;

import java.util.List;

/**
 * 歌词view。 设置歌词，设置缩放，初始化，移动到指定位置，重置 <br/>
 *
 */
public interface ILrcView {
    public void setLrcRows(List<LrcLine> rows);

    public void setLrcScalingFactor(float factor);

    public void init();

    public void seekTo(int progress, boolean fromUser, boolean smooth);

    public void reset();
}
