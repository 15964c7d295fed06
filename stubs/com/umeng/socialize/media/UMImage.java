package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the Umeng social SDK, which can't be had here: the image of a share, a file or a
 * drawable resource.
 */
public class UMImage {

    public final Object source;

    public UMImage(Context context, File file) {
        source = file;
    }

    public UMImage(Context context, int resId) {
        source = resId;
    }
}
