/* A stand-in for the Umeng social SDK (a vendor SDK that can't be had here): only what the app calls. */
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

/**
 * The image of a share, a file or a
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
