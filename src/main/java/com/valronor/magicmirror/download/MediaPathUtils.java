/*
 * Builds local file paths for media ids and prepares download URLs. It also reports whether a
 * script's two media files are both on disk.
 */
package com.valronor.magicmirror.download;

import com.valronor.magicmirror.utils.StorageUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MediaPathUtils {

    public static String getMediaPath(int type,int mediaId) {
        // Type 1 selects the script file; any other value selects the sound file. ScriptDownloader
        // passes 0 for sound.
        return type == 1
                ? StorageUtils.scriptFile(mediaId)
                : StorageUtils.soundFile(mediaId);
    }

    /**
     * 对URL中的文件名做URL编码
     *
     */
    public static String encodeUrlFileName(String url) {

        String urlPath = "";
        String fileName = "";

        try {
            // Only the part after the last slash is encoded, and the prefix is kept as it is. For
            // example, dir/my file.mp3 becomes dir/my%20file.mp3. With no slash, lastIndexOf gives
            // -1, the prefix is empty and the whole string is encoded.
            urlPath = url.substring(0, url.lastIndexOf("/") + 1);
            fileName = URLEncoder.encode(url.substring(url.lastIndexOf("/") + 1), "utf-8");
            // URLEncoder会把空格编码成+号，这里换成%20
            fileName = fileName.replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            // 因为我们使用的是utf8格式，所以上面异常基本不会发生
            e.printStackTrace();
        }
        return urlPath + fileName;
    }

    /**
     * 判断文件是否缓存
     */
    public static boolean isMediaCached(int scriptId) {

        File soundFile = new File(getMediaPath(0, scriptId));
        File subtitleFile = new File(getMediaPath(1, scriptId));

        // True only when the files for both type 0 and type 1 exist for the id.
        if (soundFile.exists()) {
            return subtitleFile.exists();
        }

        return false;
    }

}
