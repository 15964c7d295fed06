package com.valronor.magicmirror.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.valronor.magicmirror.R;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.d_2;

import java.io.File;

/**
 * 图片加载类
 */
public class ImageLoaderHelper {

    // 图片加载配置
    public static d_2 createDisplayOptions() {

        d_2 displayImageOptions = new com.nostra13.universalimageloader.core.f()
                .a(R.drawable.default_load_icon)
                .b(R.drawable.default_load_icon)
                .c(R.drawable.default_load_icon).a(true).b(true)
                .a(ImageScaleType.EXACTLY).a(Bitmap.Config.RGB_565).a();

        return displayImageOptions;
    }

    public static void initImageLoader(Context context) {
        File cacheDir = new File(StorageUtils.cacheDirectory());

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).a(3).a()
                .a(QueueProcessingType.LIFO).a(new com.nostra13.universalimageloader.a.a.a.b(cacheDir)).b();
        com.nostra13.universalimageloader.core.g.a().a(config);
    }

}
