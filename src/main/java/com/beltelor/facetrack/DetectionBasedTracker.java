/*
 * Native static entry points for tracker model setup, TGA texture loading and copying a bitmap
 * region.
 */
package com.beltelor.facetrack;

import android.graphics.Bitmap;

public class DetectionBasedTracker
{
    public static native void InitTrackModel(String appDirPath, ULSTracker tracker);
    public static native boolean loadTgaFile(String texName, long texID, boolean withAlpha);
    public static native void getSubBmp(Bitmap bmp, int[] pos, Bitmap out);
}
