package com.valronor.magicmirror.widget.lrc;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * lrc 歌词解析: each "[mm:ss.xx]text" line gives one LrcLine per leading time tag, so
 * "[00:01.00][00:30.00]la" gives two lines. Tag lines such as "[ti:...]" and untimed lines are
 * skipped; the result is sorted by time.
 */
public class LrcParser implements ILrcParser {
    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d{1,3}))?\\]");

    private static LrcParser instance;

    public static synchronized LrcParser getInstance() {
        if (instance == null) {
            instance = new LrcParser();
        }
        return instance;
    }

    @Override
    public List<LrcLine> getLrcRows(String lrc) {
        List<LrcLine> rows = new ArrayList<LrcLine>();
        if (lrc == null) {
            return rows;
        }
        for (String line : lrc.split("\\r?\\n")) {
            Matcher matcher = TIME_TAG.matcher(line);
            List<Long> times = new ArrayList<Long>();
            int end = 0;
            while (matcher.find() && matcher.start() == end) {
                long time = Long.parseLong(matcher.group(1)) * 60000 + Long.parseLong(matcher.group(2)) * 1000;
                String fraction = matcher.group(3);
                if (fraction != null) {
                    // ".5" is 500 ms, ".50" is 500 ms, ".500" is 500 ms.
                    time += Long.parseLong((fraction + "00").substring(0, 3));
                }
                times.add(time);
                end = matcher.end();
            }
            String content = line.substring(end).trim();
            for (Long time : times) {
                rows.add(new LrcLine(time, content));
            }
        }
        Collections.sort(rows);
        return rows;
    }
}
