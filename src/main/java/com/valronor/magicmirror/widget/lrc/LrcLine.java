package com.valronor.magicmirror.widget.lrc;

/**
 * 一行歌词: the time (ms from the start) at which the line begins, and its text.
 * Lines sort by time.
 */
public class LrcLine implements Comparable<LrcLine> {
    final long time;
    final String content;

    LrcLine(long time, String content) {
        this.time = time;
        this.content = content;
    }

    @Override
    public int compareTo(LrcLine another) {
        return time < another.time ? -1 : (time == another.time ? 0 : 1);
    }
}
