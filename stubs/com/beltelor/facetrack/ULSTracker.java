/*
 * Stand-in for the vendor's native face tracker (ULSTracker, which runs in the device library
 * "detection_based_tracker" and can't be had here). It is a tracker that never finds a face:
 * update() is always false and every result is empty. Only the members the app calls exist.
 */
package com.beltelor.facetrack;

import android.app.Activity;

public class ULSTracker {
    public ULSTracker(Activity activity, String key) {
    }

    public void setTrackMode(int mode) {
    }

    public void setSticky(boolean sticky) {
    }

    public void setHighPrecision(boolean highPrecision) {
    }

    public void activate() {
    }

    /** The camera texture to track on, and the size of its frames. */
    public void initialise(int textureId, int width, int height) {
    }

    /** Tracks the current frame; true when a face was found (never, here). */
    public boolean update() {
        return false;
    }

    public void resetWithFaceRect(int x, int y, int width, int height, int rotation) {
    }

    public void resetTracker(int rotation) {
    }

    public float[] getShape() {
        return null;
    }

    public float[] getShape3D() {
        return null;
    }

    public float[] getConfidence() {
        return null;
    }

    public float[] getTranslationInImage() {
        return null;
    }

    public float[] getRotationAngles() {
        return null;
    }

    public float getScaleInImage() {
        return 0f;
    }

    public int getNumberOfPoints() {
        return 0;
    }

    public float getPoseQuality() {
        return 0f;
    }

    public float[] getGaze() {
        return null;
    }

    public float[] getPupils() {
        return null;
    }
}
