package com.valronor.magicmirror.widget.lrc;

import java.util.List;

/**
 * lrc 歌词文件解析器接口 <br/>
 *
 */
public interface ILrcParser {
    /**
     * Parses the given lrc text into LrcLine entries.
     */
    List<LrcLine> getLrcRows(String lrc);
}
