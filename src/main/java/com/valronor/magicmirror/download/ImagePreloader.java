/*
 * Makes sure image files exist locally by loading each URL through the shared ImageLoader and
 * saving the bitmap to its target paths. preloadImage wraps preloadImages, which skips paths
 * already on disk. preloadPairs groups paths by URL so each distinct URL loads once, then has a
 * PreloadTask wait on the full path list.
 */
package com.valronor.magicmirror.download;

import com.valronor.magicmirror.utils.MediaUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 图片预加载
 */
public class ImagePreloader {

    public static void preloadImage(String url, String path, PreloadCallback callback) {
        List paths = new ArrayList();
        paths.add(path);
        preloadImages(url, paths, callback);
    }

    public static void preloadImages(String url, List<String> paths, PreloadCallback callback) {

        List targetPaths = new ArrayList();
        for (int i = 0; i < paths.size(); i++) {
            if (!MediaUtils.fileExists(paths.get(i))) {
                targetPaths.add(paths.get(i));
            }
        }

        // When every path already exists, the callback fires at once on the calling thread and
        // nothing is loaded. An empty list also takes this branch.
        if (targetPaths.size() == 0) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }

        ImagePreloadListener listener = new ImagePreloadListener(callback, targetPaths);
        ImageLoader.getInstance().loadImage(url, listener);
    }

    @SuppressWarnings("unchecked")
    public static void preloadPairs(String[] urls, String[] paths, PreloadCallback callback) {
        // Arrays of different lengths report failure without loading anything.
        if (urls.length != paths.length) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }

        Map pathsByUrl = new HashMap();

        // Duplicate URLs gather their paths. For example, urls a, a, b with paths p1, p2, p3 map a
        // to p1 and p2 and b to p3, giving two loads.
        for (int i = 0; i < urls.length; i++) {
            if (pathsByUrl.containsKey(urls[i])) {
                ((List) pathsByUrl.get(urls[i])).add(paths[i]);
            } else {
                List list = new ArrayList();
                list.add(paths[i]);
                pathsByUrl.put(urls[i], list);
            }
        }

        PreloadTask task = new PreloadTask(callback);
        Iterator iterator = pathsByUrl.keySet().iterator();
        while (iterator.hasNext()) {
            String url = (String) iterator.next();
            // The per-url loads report only a failure, to the task. The outcome comes from
            // PreloadTask waiting for every path.
            preloadImages(url, (List<String>) pathsByUrl.get(url), task);
        }

        // Every path is passed, including ones that already existed, which the task finds at once.
        task.execute(paths);
    }
}
