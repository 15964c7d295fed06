/*
 * Configures Universal Image Loader in two steps: shared display options that show one placeholder
 * drawable for loading, empty and failed images, and global setup with an unlimited disk cache in
 * the app cache directory.
 */
package com.valronor.magicmirror.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.valronor.magicmirror.R;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;

/**
 * 图片加载类
 */
public class ImageLoaderHelper {

    // 图片加载配置
    public static DisplayImageOptions createDisplayOptions() {

        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_load_icon)
                .showImageForEmptyUri(R.drawable.default_load_icon)
                .showImageOnFail(R.drawable.default_load_icon).cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * Must run once before any ImageLoader use, and after StorageUtils has been constructed,
     * because the cache path comes from its static fields.
     */
    public static void initImageLoader(Context context) {
        File cacheDir = new File(StorageUtils.cacheDirectory());

        // LIFO loads the most recently requested image first. Denying multiple sizes keeps one
        // cached bitmap per image in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(3).denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO).diskCache(new UnlimitedDiskCache(cacheDir)).build();
        ImageLoader.getInstance().init(config);
    }

}
