/*
 * Parses a short LRC text with LrcParser and checks that it yields one timed line per time tag,
 * sorted by time. It also checks that LrcView.seekTo highlights the row whose time span holds a
 * given millisecond position.
 */
package com.valronor.magicmirror.widget.lrc;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LrcTest {
    /**
     * The [ti:] tag and "no time" yield no lines, "[00:02.5]" shows a one-digit fraction, and the
     * third line carries two time tags.
     */
    private static final String LRC = "[ti:script]\n[00:02.5]second\n[00:01.00][01:03.250]first and last\nno time\n";

    @Test
    public void lyricsBecomeTimedLinesInTimeOrder() {
        List<LrcLine> lines = LrcParser.getInstance().getLrcRows(LRC);
        // One line comes from 00:02.5 and two come from the double-tagged line, giving 3.
        assertEquals(3, lines.size());
        // 1000 ms sorts first, although its text comes after the 2.5 s line.
        assertEquals(1000, lines.get(0).time);
        assertEquals("first and last", lines.get(0).content);
        assertEquals(2500, lines.get(1).time);
        assertEquals("second", lines.get(1).content);
        // 01:03.250 is 60000 + 3000 + 250 = 63250 ms.
        assertEquals(63250, lines.get(2).time);
    }

    @Test
    public void seekHighlightsTheLineSungAtThatTime() {
        LrcView view = new LrcView(RuntimeEnvironment.getApplication(), null);
        view.setLrcRows(LrcParser.getInstance().getLrcRows(LRC));
        // 2600 lies between 2500 (row 1) and 63250 (row 2), so row 1 is highlighted.
        view.seekTo(2600, false, false);
        assertEquals(1, view.highlightRow);
        // 500 comes before the first line's 1000, yet row 0 is highlighted, not "none".
        view.seekTo(500, false, false);
        assertEquals(0, view.highlightRow);
        // Past the last time, the last row stays highlighted.
        view.seekTo(70000, false, false);
        assertEquals(2, view.highlightRow);
    }
}
