/*
 * Native pose-stabilizing functions with no Java-side state. TrackerController.stopThreads calls
 * release only after joining the camera thread.
 */
package com.beltelor.facetrack;

public class UlsFacePoseStabler {
    public static native void release();
    public static native float getStableYawDegree();
    public static native float getStablePitchDegree();
    public static native float getStableRollDegree();
    public static native float getStableScale();
    /**
     * Takes a frame counter, an int video flag, detection rectangle data with its width and
     * height, the frame rate and the focal length, and returns a float array.
     */
    public static native float[] calStablePose(
                                                int frameNum,
                                                int isVideo,
                                                float[] faceDetectRectMat,
                                                float detectWidth,
                                                float detectHeight,
                                                float fps,
                                                float focalLen
                                                );
}
