/*
 * Maps a script id to its sound or subtitle file path, checks whether both exist, and
 * percent-encodes the file name part of a URL.
 */
package com.valronor.magicmirror.download;

import com.valronor.magicmirror.utils.StorageUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DownloadUtils {
    public static final int SOUND = 0;
    public static final int LRC = 1;

    public static final String TEMP_SUFFIX_NAME=".temp";
    /**
     * Any type other than LRC resolves to the sound file.
     */
    public static String getDestination(int type,int scriptId) {
        if (type == LRC) {
            return StorageUtils.scriptFile(scriptId);
        } else {
            return StorageUtils.soundFile(scriptId);
        }
    }

    /**
     * True only when both the sound and the LRC file exist.
     */
    public static boolean isDownloadScript(int scriptId) {
        File file = new File(getDestination(SOUND,scriptId));
        if (file.exists()) {
            file = new File(getDestination(LRC,scriptId));
            return file.exists();
        }
        return false;
    }

    /**
     * 编码url中的中文
     */
    public static String encodeUrl(String url) {
        String urlPath = "";
        String enFileName = "";
        try {
            // Only the part after the last slash is encoded; URLEncoder turns spaces into plus
            // signs, so those become %20, e.g. a b.mp3 becomes a%20b.mp3.
            urlPath = url.substring(0, url.lastIndexOf("/") + 1);
            enFileName = URLEncoder.encode(url
                    .substring(url.lastIndexOf("/") + 1), "utf-8");
            enFileName = enFileName.replace("+", "%20");
        } catch (
                UnsupportedEncodingException e
                )

        {
            e.printStackTrace();
        }
        return urlPath + enFileName;
    }
}
